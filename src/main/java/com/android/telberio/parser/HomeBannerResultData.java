/*
 * Parses the home-page banner XML into a list of Banner objects. After the base class's parse
 * succeeds, a pull parser handles the current event and then advances, checking the info header,
 * starting the list at the banners tag and adding one Banner per banner tag. Unlike its sibling
 * parsers it never checks the cancelled flag, so it always runs to the end of the document or to
 * an error.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.Banner;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class HomeBannerResultData extends BaseResultData {
    /**
     * Null until a banners tag appears; getBanners returns null for a response without one.
     */
    private ArrayList banners;
    
    public HomeBannerResultData () {
        expectPageType = "home_banner";
    }
    
    public ArrayList getBanners () {
        return banners;
    }
    
    @Override
    public boolean parse(InputStream is) {
        if (!super.parse(is)) {
            return false;
        }
        
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            // /开始分析 xml //
            int eventType = parser.getEventType();
            String tag;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // The current event is handled before next() is called, so the START_DOCUMENT
                // event does reach the switch and is ignored.
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        if (tag.equals("info")) {
                            Map<String, String> map = parseAttributes(parser);
                            if (!parseHeader(map)) {
                                AppLog.logError("HomeBannerResultData", "parseInfoTag error...");
                                return false;
                            }
                            
                        } else if (tag.equals("banners")) {
                            banners = new ArrayList();
                        } else if (tag.equals("banner")) {
                            Map<String, String> map = parseAttributes(parser);
                           
                            Banner banner = new Banner();
                            // Each setter takes the raw attribute string; an attribute the tag
                            // lacks is passed as null.
                            banner.setDesc(map.get("desc"));
                            banner.setId(map.get("id"));
                            banner.setPic(map.get("pic"));
                            banner.setType(map.get("type"));
                            banner.setUrl(map.get("url"));
                            
                            // A banner tag met before any banners tag is dropped rather than
                            // stored, because no list exists yet.
                            if (null != banners) {
                                banners.add(banner);
                            }
                        }
                    // The START_TAG case falls into this break, which only leaves the switch.
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }        
    }
}

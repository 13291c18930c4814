/*
 * Parses the information home page: a banner list plus one page of information items with its
 * paging counters. The base class's parse runs first; a pull parser then reads the info header,
 * builds Banner objects under banners and InformationModel objects under informations, and takes
 * currentPage and totalPage from the informations tag. The cancelled flag is checked before each
 * event. Read the getters after parse returns true, as each list stays null until its container
 * tag is seen.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.Banner;
import com.android.telberio.model.InformationModel;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class InformationHomeResultData extends BaseResultData {
    private static final String TAG = InformationHomeResultData.class.getSimpleName();

    /**
     * Zero until an informations tag is parsed; there is no -1 fallback here.
     */
    private int currentPage;
    
    private int totalPage;
    
    /**
     * Each list is created at its container tag; a response missing that tag leaves it null.
     */
    private ArrayList banners;
    
    private ArrayList informations;
    
    public InformationHomeResultData () {
        expectPageType = "information_home";
    }
    
    public int getCurrentPage () {
        return currentPage;
    }
    
    public int getTotalPage () {
        return totalPage;
    }
    
    public ArrayList getBanners () {
        return banners;
    }
    
    public ArrayList getInformations () {
        return informations;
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
                if (cancelled) {
                    return false;
                }
                // next() is called before the switch, so the opening START_DOCUMENT event is
                // skipped.
                eventType = parser.next();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        if (tag.equals("info")) {
                            Map<String, String> map = parseAttributes(parser);
                            if (!parseHeader(map)) {
                                AppLog.logError(TAG, "parseInfoTag error...");
                                return false;
                            }
                        } else if ("banners".equals(tag)) {
                            banners = new ArrayList();
                            
                        } else if ("banner".equals(tag)) {
                            Map<String, String> map = parseAttributes(parser);
                                
                            Banner banner = new Banner();
                                
                            // Banner fields are copied attribute by attribute; missing attributes
                            // arrive as null.
                            banner.setId(map.get("id"));
                            banner.setDesc(map.get("desc"));
                            banner.setPic(map.get("pic"));
                            banner.setType(map.get("type"));
                            banner.setUrl(map.get("url"));
                                
                            banners.add(banner); 
                        } else if ("informations".equals(tag)) {
                            // The list is created before the counters are read, so a bad counter
                            // still leaves an empty list behind when the exception aborts parsing.
                            informations = new ArrayList();
                            
                            Map<String, String> map = parseAttributes(parser);
                            // Integer.valueOf throws on a missing or non-numeric value, for
                            // example null or "2a"; the outer catch then makes the whole parse
                            // return false instead of defaulting the counter.
                            currentPage = Integer.valueOf(map.get("currentPage"));
                            totalPage = Integer.valueOf(map.get("totalPage"));
                            
                        } else if ("information".equals(tag)) {
                            Map<String, String> map = parseAttributes(parser);
                            
                            InformationModel information = new InformationModel();
                            
                            information.setId(map.get("id"));
                            information.setTitle(map.get("title"));
                            information.setDate(map.get("date"));
                            information.setPic(map.get("pic"));
                            // comments is kept as the attribute string, not parsed into a number.
                            information.setComments(map.get("comments"));
                            
                            informations.add(information);
                        }
                    // The START_TAG case falls through here, and the break only exits the switch.
                    case XmlPullParser.END_TAG:
                        break;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError(TAG, "parseXml error:" + e.toString());
            return false;
        }        
    }
}

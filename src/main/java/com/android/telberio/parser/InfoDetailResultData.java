/*
 * Parses the XML detail page of one information item into an InfoDetailData. Once the base class's
 * parse accepts the stream, attributes are read for every start tag; the info tag is passed to
 * parseHeader and the detail tag's attributes go through fillFields onto a new InfoDetailData. The
 * current event is handled before the parser advances, and the cancelled flag is not checked.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.InfoDetailData;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class InfoDetailResultData extends BaseResultData {
    private static final String TAG = InfoDetailResultData.class.getSimpleName();
    
    /**
     * Stays null if the response has no detail tag; if it has several, the last one wins.
     */
    private InfoDetailData detail;
    
    public InfoDetailResultData () {
        expectPageType = "information_detail";
    }
    
    public InfoDetailData getDetail () {
        return detail;
    }
    
    @Override
    public boolean parse(InputStream is) {     
        if (!super.parse(is)) {
            return false;
        }
        
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            
            int eventType = parser.getEventType();
            
            String tag;
            Map<String, String> map;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    // Attributes are read for every start tag, including ones that are then
                    // ignored.
                    map = parseAttributes(parser);
                    if ("info".equals(tag)) {
                        if (!parseHeader(map)) {
                            AppLog.logError(TAG, "parseInfoTag error...");
                            return false;
                        }
                    } else if ("detail".equals(tag)) {
                        // fillFields fills the new object from the attribute map and returns it
                        // under a wider type, hence the cast.
                        detail = (InfoDetailData) fillFields(map, new InfoDetailData());
                    }
                }
                eventType = parser.next();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError(TAG, "parseXml error:" + e.toString());
            return false;
        }
    }

}

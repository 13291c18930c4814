/*
 * Reads the insurance page XML for a single url attribute. Once the base class's parse succeeds,
 * each start tag's attributes are read: the info tag is checked with parseHeader and the insurance
 * tag supplies url. Events are handled before the parser advances, and there is no cancel check.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class InsuranceResultData extends BaseResultData {
    private static final String TAG = InsuranceResultData.class.getSimpleName();
    
    /**
     * Null unless an insurance tag is found; a later insurance tag overwrites an earlier one.
     */
    private String url;
    
    public InsuranceResultData() {
        expectPageType = "insurance";
    }
    
    public String getUrl () {
        return url;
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
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    // Attributes are collected for every start tag, even ones with no use here.
                    Map<String, String> map = parseAttributes(parser);

                    if ("info".equals(tag)) {
                        if (!parseHeader(map)) {
                            AppLog.logError(TAG, "parseInfoTag error...");
                            return false;
                        }
                    } else if ("insurance".equals(tag)) {
                        url = map.get("url");
                    }

                // START_TAG falls into this empty case, which simply ends the switch.
                case XmlPullParser.END_TAG:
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

/*
 * Reads two addresses from a wzcodes reply. After the base class parse and the info header check
 * succeed, the url and picurl attributes of the wzcodes tag are kept in fields and read through
 * getUrl and getPicUrl. Any exception is logged and makes parse return false.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class WzCodesParser extends BaseResultData {
    private static final String TAG = WzCodesParser.class.getSimpleName();

    /**
     * Both stay null when no wzcodes tag is read or the attribute is absent; a later wzcodes tag
     * overwrites them.
     */
    private String url;
    private String picUrl;

    public WzCodesParser() {
        super();

        expectPageType = "wzcodes";
    }

    public String getUrl() {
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

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();
                    // Attributes are read for every start tag but used only by info and wzcodes.
                    Map attrs = parseAttributes(parser);
                    if ("info".equals(tag)) {
                        if (!parseHeader(attrs)) {
                            AppLog.logError(TAG, "parseInfoTag error...");
                            return false;
                        }
                    } else if ("wzcodes".equals(tag)) {
                        url = (String) attrs.get("url");
                        picUrl = (String) attrs.get("picurl");
                    }
                    break;

                default:
                    break;
                }

                // Advancing after the switch lets the first event be handled; the loop ends when
                // next returns END_DOCUMENT.
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();

            AppLog.logError(TAG, "parseXml error:" + e.toString());
            return false;
        }

        return true;
    }

    public String getPicUrl() {
        return picUrl;
    }
}

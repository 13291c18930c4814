/*
 * Parses a paged image list into PicModel objects. After the base class's parse accepts the
 * stream, attributes are read for every start tag: info goes to parseHeader, images starts the
 * list and sets the page counters, and each image adds one PicModel with url and thumb. The caller
 * supplies the expected page type, so one class serves several image-list responses. The current
 * event is handled before next(), and the cancelled flag is not checked.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.PicModel;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PicListResultData extends BaseResultData {
    private static final String TAG = PicListResultData.class.getSimpleName();
    
    /**
     * All three counters start at -1, the same value given to parseInt, so an absent images tag
     * and unparseable values both read as -1.
     */
    private int currentPage = -1;
    private int totalPage = -1;
    private int total = -1;
    /**
     * Null until an images tag is parsed; a second images tag starts a fresh list.
     */
    private ArrayList images;

    /**
     * The expected page type is passed in and stored for the base class's check.
     */
    public PicListResultData(String expect) {
        expectPageType = expect;
    }
    
    public int getCurrentPage () {
        return currentPage;
    }
    
    public int getTotalPage () {
        return totalPage;
    }
    
    public int getTotal () {
        return total;
    }
    
    public ArrayList getImages () {
        return images;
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
            // Declared once outside the loop and reassigned for each image tag, so each image
            // still adds a distinct object.
            PicModel pic;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    map = parseAttributes(parser);

                    if ("info".equals(tag)) {
                        if (!parseHeader(map)) {
                            AppLog.logError(TAG, "parseInfoTag error...");
                            return false;
                        }
                    } else if ("images".equals(tag)) {
                        images =  new ArrayList();
                        currentPage = parseInt(map.get("currentPage"), -1);
                        totalPage = parseInt(map.get("totalPage"), -1);
                        // total is a separate count from the page counters and is read from the
                        // same tag.
                        total = parseInt(map.get("total"), -1);
                    } else if ("image".equals(tag)) {
                        pic = new PicModel();
                        pic.setUrl(map.get("url"));
                        pic.setThumb(map.get("thumb"));
                        images.add(pic);
                    }

                // The START_TAG case falls through to this break, which does nothing more.
                case XmlPullParser.END_TAG:
                    break;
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

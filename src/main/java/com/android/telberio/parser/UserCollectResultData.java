/*
 * Parses a user's paged favourites list into UserFavoriteModel objects. After the base class's
 * parse succeeds, a pull parser checks the info header, starts the list and reads the page
 * counters at the collects tag, and adds one model per collect tag. The cancelled flag is checked
 * before each event and ends parsing with false. Counter errors are handled locally so they cannot
 * fail the parse.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.UserFavoriteModel;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class UserCollectResultData extends BaseResultData {
    private static final String TAG = UserCollectResultData.class.getSimpleName();
    
    /**
     * Both start at 0 and stay 0 when no collects tag appears; a collects tag with a bad value
     * sets -1 instead, so 0 and -1 mean different things.
     */
    private int currentPage = 0;
    private int totalPage = 0;
    
    /**
     * Null until a collects tag; each collect tag appends to the current list.
     */
    private ArrayList collects;
    
    public UserCollectResultData () {
        expectPageType = "user_collect_list";
    }
    
    public ArrayList getCollects () {
        return collects;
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
                // next() runs before the switch, so the opening START_DOCUMENT is skipped.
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
                            
                        } else if (tag.equals("collects")) {
                            Map<String, String> map = parseAttributes(parser);
                            
                            collects = new ArrayList();
                            
                            // The inner catch keeps a missing or non-numeric value, for example
                            // null or "x", from reaching the outer catch; the counter becomes -1
                            // and parsing continues.
                            try {
                                currentPage = Integer.parseInt(map.get("currentPage"));
                            } catch (Exception e) {
                                currentPage = -1;
                            }
                            
                            try {
                                totalPage = Integer.parseInt(map.get("totalPage"));
                            } catch (Exception e) {
                                totalPage = -1;
                            }   
                            
                        } else if (tag.equals("collect")) {
                            Map<String, String> map = parseAttributes(parser);
                            
                            UserFavoriteModel collect = new UserFavoriteModel();
                            
                            // Each field takes the raw attribute string; replies is not converted
                            // to a number.
                            collect.setId(map.get("id"));
                            collect.setTitle(map.get("title"));
                            collect.setAuthor(map.get("author"));
                            collect.setReplies(map.get("replies"));
                            
                            collects.add(collect);
                        }
                    // START_TAG falls into this break, which only exits the switch.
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

    /**
     * Holds 0 before parse or without a collects tag, and -1 for a value that could not be parsed.
     */
    public int getCurrentPage () {
        return currentPage;
    }
    
    public int getTotalPage () {
        return totalPage;
    }
    
}

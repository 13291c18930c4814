/*
 * Parses an XML response holding one page of comments. The base class's parse must accept the
 * stream first; a pull parser then walks it, checks the info header, reads the page counters from
 * the comments tag and turns each comment tag into a Comment built from its attributes. The
 * cancelled flag is checked before every event, so a cancel ends parsing with false. Read the
 * getters only after parse has returned true.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.Comment;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CommentResultData extends BaseResultData {
    private static final String TAG = CommentResultData.class.getSimpleName();

    /**
     * Replaced by a new list at each comments tag and null until one is seen; each later comment
     * tag is appended to the current list.
     */
    private List comments;
    
    /**
     * Both counters start at -1 and are given -1 as parseInt's second argument, so a page without
     * a comments tag reports -1 for both.
     */
    private int currentPage = -1;
    private int totalPage = -1;
    
    public CommentResultData () {
        // The page type handed to the base class as the one this response is expected to carry.
        expectPageType = "information_comments";
    }
    
    public List getComments () {
        return comments;
    }
    
    public int getCurrentPage () {
        return currentPage;
    }
    
    public int getTotalPage () {
        return totalPage;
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
                // next() runs before the switch, so the opening START_DOCUMENT is never handled,
                // and the loop test sees END_DOCUMENT right after next() returns it.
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
                            
                        } else if ("comments".equals(tag)) {
                            Map<String, String> map = parseAttributes(parser);
                            comments = new ArrayList();
                            
                            currentPage = parseInt(map.get("currentPage"), -1);
                            totalPage = parseInt(map.get("totalPage"), -1);
                            
                        } else if ("comment".equals(tag)) {
                            Map<String, String> map = parseAttributes(parser);
                            
                            // fillFields copies the attribute map onto the new Comment and returns
                            // it as a wider type, hence the cast.
                            Comment comment = (Comment) fillFields(map, new Comment()); 
                          
                            comments.add(comment);
                        }
                    // A START_TAG case falls through to here, and this break only leaves the
                    // switch.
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

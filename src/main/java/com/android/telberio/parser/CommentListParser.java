/*
 * Reads one page of comments from XML. The comments tag gives the page numbers and starts the
 * list, and each comment tag is turned into a Comment by fillFields from its attributes. The base
 * class parse and the info header check must pass before anything else counts. On any exception
 * parse logs the error and returns false.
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

public class CommentListParser extends BaseResultData {
    private static final String TAG = CommentListParser.class.getSimpleName();

    /**
     * Null until a comments tag is read; a comment tag before it throws and the parse fails.
     */
    private List comments;

    /**
     * -1 means not known: it stays -1 when no comments tag is read, and -1 is also the fallback
     * handed to parseInt for this attribute.
     */
    private int currentPage = -1;

    private int totalPage = -1;

    public CommentListParser() {
        expectPageType = "cardb_reputation_comments";
    }

    public List getComments() {
        return comments;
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
                if (cancelled) {
                    return false;
                }

                eventType = parser.next();

                String tag = null;

                switch (eventType) {
                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    if (tag.equals("info")) {
                        Map attrs = parseAttributes(parser);
                        if (!parseHeader(attrs)) {
                            AppLog.logError(TAG, "parseInfoTag error...");
                            return false;
                        }
                    } else if ("comments".equals(tag)) {
                        Map attrs = parseAttributes(parser);
                        comments = new ArrayList();
                        currentPage = parseInt(
                                (String) attrs.get("currentPage"), -1);
                        totalPage = parseInt((String) attrs.get("totalPage"),
                                -1);
                    } else if ("comment".equals(tag)) {
                        Map attrs = parseAttributes(parser);
                        // fillFields fills a new Comment from the tag's attributes and returns it,
                        // hence the cast.
                        Comment comment = (Comment) fillFields(attrs,
                                new Comment());
                        comments.add(comment);
                    }
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

            AppLog.logError(TAG, "parseXml error:" + e.toString());
            return false;
        }

        return true;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }
}

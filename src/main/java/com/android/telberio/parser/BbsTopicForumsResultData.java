/*
 * Parses a bbs_topic_forums response into a list of ForumItem entries. After the info header is
 * validated, a forums element creates the list and each forum element appends one item built from
 * its title, forum_id and pic attributes. The loop stops with false when cancelled is set.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.ForumItem;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 论坛页面数据解析
 *
 */
public class BbsTopicForumsResultData extends BaseResultData {
    private final static String TAG = BbsTopicForumsResultData.class
            .getSimpleName();
    /**
     * 分类列表
     */
    private ArrayList forums;

    public BbsTopicForumsResultData() {
        // Required before parse, because the base parse throws when no expected type exists.
        expectPageType = "bbs_topic_forums";
    }

    public ArrayList getForums() {
        return forums;
    }

    @Override
    public boolean parse(InputStream input) {
        if (!super.parse(input)) {
            return false;
        }

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            int type = parser.getEventType();

            while (type != XmlPullParser.END_DOCUMENT) {
                if (cancelled) {
                    return false;
                }
                type = parser.next();
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if (tag.equals("info")) {
                            Map map = parseAttributes(parser);
                            if (!parseHeader(map)) {
                                AppLog.logError(TAG, "parseInfoTag error...");
                                return false;
                            }
                        } else if ("forums".equals(tag)) {
                            // A second forums element would replace the list and discard the items
                            // gathered so far.
                            forums = new ArrayList();
                        } else if ("forum".equals(tag)) {
                            // A forum element that comes before any forums element reaches add on
                            // a null list, and the catch returns false.
                            Map map = parseAttributes(parser);

                            ForumItem forum = new ForumItem();
                            forum.setTitle((String) map.get("title"));
                            forum.setForumId((String) map.get("forum_id"));
                            forum.setPic((String) map.get("pic"));

                            forums.add(forum);
                        }
                        break;
                }
            }
            // Returns true without requiring an info element, so getForums may return null when
            // none was present.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError(TAG, "parseXml error:" + e.toString());
            return false;
        }
    }

}

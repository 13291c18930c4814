/*
 * Parses a bbs_search response into a list of PostModel entries plus paging numbers. The pull loop
 * checks the cancel flag before each event and validates the info header. On a posts element it
 * creates the list and reads currentPage and totalPage. Each post element then adds one model to
 * that list, and callers read the results through the getters after parse returns true.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.PostModel;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 社区搜索结果数据解析
 *
 */
public class BbsSearchResultData extends BaseResultData {
    private final static String TAG = BbsSearchResultData.class
            .getSimpleName();
    /**
     * 帖子列表
     */
    private ArrayList posts;
    /**
     * 当前页
     */
    private int currentPage;
    /**
     * 总页数
     */
    private int totalPage;

    public BbsSearchResultData() {
        // Must be set here, because the base parse throws when no expected type exists.
        expectPageType = "bbs_search";
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public ArrayList getPosts() {
        return posts;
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

            // next() is called after the cancel check, so the START_DOCUMENT event is never
            // handled and the loop ends once END_DOCUMENT is read.
            while (type != XmlPullParser.END_DOCUMENT) {
                // Returns false mid-document; any items already added stay in the fields.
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
                        } else if ("posts".equals(tag)) {
                            // The list exists only after a posts element. A post element before it
                            // calls add on null, and the catch turns that into false.
                            posts = new ArrayList();
                            Map map = parseAttributes(parser);
                            // A missing attribute passes null to Integer.valueOf, which throws
                            // NumberFormatException. Both paging attributes are therefore needed
                            // for success.
                            currentPage = Integer
                                    .valueOf((String) map.get("currentPage"));
                            totalPage = Integer
                                    .valueOf((String) map.get("totalPage"));
                        } else if ("post".equals(tag)) {
                            Map map = parseAttributes(parser);

                            PostModel model = new PostModel();
                            // Attributes are copied as strings, and absent ones become null.
                            model.setId((String) map.get("post_id"));
                            model.setTitle((String) map.get("title"));
                            model.setAuthor((String) map.get("author"));
                            model.setFeaturePic((String) map.get("feature_pic"));
                            model.setResponses((String) map.get("responses"));
                            model.setTime((String) map.get("time"));
                            model.setViews((String) map.get("views"));
                            posts.add(model);
                        }
                        break;
                }
            }
            // Returns true even when no info element was seen, in which case errorCode keeps its
            // default of -1.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError(TAG, "parseXml error:" + e.toString());
            return false;
        }
    }
}

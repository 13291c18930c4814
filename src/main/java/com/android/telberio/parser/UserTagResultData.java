/*
 * Reads the tag names from a user_tags response and uses them to update push tags. After the
 * document is read, PushTagUtils stores the server tags and the car tags. When either store
 * reports a change, the combined tag set is sent to JPush. The Context passed to the constructor
 * is used for all of those calls.
 */
package com.android.telberio.parser;

import android.content.Context;
import android.util.Xml;

import cn.jpush.android.api.JPushInterface;

import com.android.telberio.push.PushTagUtils;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析服务器返回的用户标签数据，更新推送标签
 */
public class UserTagResultData extends BaseResultData {
    private Context context;

    public UserTagResultData(Context context) {
        super();
        this.context = context;

        // Sets the expected type after the context, before any call to parse.
        expectPageType = "user_tags";
    }

    @Override
    public boolean parse(InputStream input) {
        if(!super.parse(input))
            return false;

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            int type = parser.getEventType();

            // A HashSet drops duplicate names. A tag element without a name attribute adds null.
            HashSet tags = new HashSet();
            while (type != XmlPullParser.END_DOCUMENT) {
                type = parser.next();
                switch(type) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if (tag.equals("info")) {
                            Map map = parseAttributes(parser);
                            // A bad header returns false before either tag store or JPush is
                            // touched.
                            if (!parseHeader(map)) {
                                AppLog.logError("UserTagResultData", "parseInfoTag error...");
                                return false;
                            }
                        } else if(tag.equals("tag")) {
                            Map map = parseAttributes(parser);
                            String name = (String)map.get("name");
                            tags.add(name);
                        }
                        break;
                }
            }

            // Both saves run before the if, so the car tags are stored even when the server tags
            // did not change.
            boolean update_server = PushTagUtils.saveServerTags(context, tags);
            boolean update_local = PushTagUtils.saveCarTags(context);
            AppLog.logInfo("UserTagResultData", "server:" +update_server + " local:" + update_local);

            if (update_server || update_local) {
                // The collected server set is replaced by the combined set from PushTagUtils,
                // which is what JPush receives.
                tags = PushTagUtils.getAllTags(context);
                AppLog.logInfo("UserTagResultData", "All tags:" + tags.toString());
                JPushInterface.setAliasAndTags(context, null, tags);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Exceptions here are printed but not logged through AppLog, and parse returns false.
            return false;
        }

        return true;
    }
}

/*
 * Parses a response into one UserLevel and a list of UserActivity entries, both filled by
 * reflection from element attributes. The default constructor expects the user_level type, and the
 * other constructor takes the expected type from the caller. After the info header is validated, a
 * level element sets the level and each activity element appends to the list. The loop returns
 * false when cancelled is set.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.UserActivity;
import com.android.telberio.model.UserLevel;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 用户等级积分数据解析
 *
 */
public class UserLevelResultData extends BaseResultData {
    private final static String TAG = UserLevelResultData.class.getSimpleName();

    /**
     * 分数，经验等级等
     */
    private UserLevel level;

    /**
     * 积分列表
     */
    private ArrayList activities;

    public UserLevelResultData() {
        expectPageType = "user_level";
    }

    /**
     * A null pageType makes parse throw a RuntimeException, because the base check rejects a
     * missing expected type.
     */
    public UserLevelResultData(String pageType) {
        super();
        expectPageType = pageType;
    }

    public UserLevel getLevel() {
        return level;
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
                        } else if ("level".equals(tag)) {
                            Map map = parseAttributes(parser);
                            // fillFields matches attribute names to UserLevel field names. A later
                            // level element replaces an earlier one.
                            level = (UserLevel) fillFields(map, new UserLevel());
                        } else if ("activity".equals(tag)) {
                            Map map = parseAttributes(parser);

                            // The list is created on the first activity element, so getActivities
                            // returns null when the response had none.
                            if (activities == null) {
                                activities = new ArrayList();
                            }

                            // Each activity is a new object, so repeated elements produce separate
                            // entries rather than overwriting one another.
                            UserActivity activity = (UserActivity) fillFields(map, new UserActivity());
                            activities.add(activity);
                        }
                        break;
                }
            }
            // Returns true even without an info element. getLevel is then null unless a level
            // element appeared.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError(TAG, "parseXml error:" + e.toString());
            return false;
        }
    }

    public ArrayList getActivities() {
        return activities;
    }
}

/*
 * Parses a user_login response into one UserInfo built from the user_login element's attributes.
 * The info header is checked first, and the loop returns false when cancelled is set. Unlike the
 * plain string fields, gender is converted to an int, so a missing or non-numeric gender fails the
 * whole parse.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.UserInfo;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 用户登录数据解析
 *
 */
public class UserLoginResultData extends BaseResultData {

    private UserInfo userInfo;

    public UserLoginResultData() {
        super();
        // Sets the expected type after super(), before any call to parse.
        expectPageType = "user_login";
    }

    public UserInfo getUserInfo() {
        return userInfo;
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
                                AppLog.logError("UserLoginResultData",
                                        "parseInfoTag error...");
                                return false;
                            }
                        } else if (tag.equals("user_login")) {
                            Map map = parseAttributes(parser);

                            // A second user_login element would replace the earlier object.
                            userInfo = new UserInfo();
                            userInfo.setUserLogInId((String) map.get("uid"));
                            userInfo.setName((String) map.get("name"));
                            userInfo.setEmail((String) map.get("email"));
                            userInfo.setUserName((String) map.get("user_name"));
                            // A null or non-numeric gender makes Integer.parseInt throw, so parse
                            // returns false. userInfo has already been assigned at that point, so
                            // getUserInfo returns a partly filled object.
                            userInfo.setGender(Integer.parseInt((String) map
                                    .get("gender")));
                            userInfo.setNickName((String) map.get("nick_name"));
                        }
                        break;
                }
            }
            // Returns true even without a user_login element, in which case getUserInfo is null.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("UserLoginResultData",
                    "parseXml error:" + e.toString());
            return false;
        }
    }

}

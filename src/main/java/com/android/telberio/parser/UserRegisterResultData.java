/*
 * Parses a user_register response into one UserInfo holding the uid, user_name and nick_name
 * attributes. The info header is checked first, and the loop returns false when cancelled is set.
 * Any exception from the parser is logged and turned into false.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.UserInfo;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 用户注册接口数据解析
 *
 */
public class UserRegisterResultData extends BaseResultData {

    private UserInfo userInfo;

    public UserRegisterResultData() {
        super();
        // Sets the expected type after super(), before any call to parse.
        expectPageType = "user_register";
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
                                AppLog.logError("UserRegisterResultData",
                                        "parseInfoTag error...");
                                return false;
                            }
                        } else if (tag.equals("user_register")) {
                            Map map = parseAttributes(parser);

                            // Each user_register element builds a new object, and missing
                            // attributes leave their fields null.
                            userInfo = new UserInfo();
                            userInfo.setUserLogInId((String) map.get("uid"));
                            userInfo.setUserName((String) map.get("user_name"));
                            userInfo.setNickName((String) map.get("nick_name"));
                        }
                        break;
                }
            }
            // Returns true even when no user_register element appeared, in which case getUserInfo
            // is null.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("UserRegisterResultData",
                    "parseXml error:" + e.toString());
            return false;
        }

    }
}

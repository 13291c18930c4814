/*
 * Checks the reply to a password change. After the base class parse succeeds, the info tag's
 * attributes go through parseHeader, and a false from it or any exception makes parse return
 * false. Other tags are ignored and no fields of its own are set.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ChangePwdParser extends BaseResultData {
    public ChangePwdParser() {
        super();
        expectPageType = "modify_pw";
    }

    @Override
    public boolean parse(InputStream input) {
        if (!super.parse(input)) {
            return false;
        }

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Advancing first skips START_DOCUMENT; a true result means only that no exception
                // occurred and no info header failed.
                event = parser.next();
                String tag = null;
                switch (event) {
                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    if (tag.equals("info")) {
                        Map attrs = parseAttributes(parser);
                        if (!parseHeader(attrs)) {
                            AppLog.logError("ChangePwdResultData",
                                    "parseInfoTag error...");

                            return false;
                        }
                    }
                    break;
                }

            }
        } catch (Exception e) {
            // Failures here are printed but not logged through AppLog.
            e.printStackTrace();
            return false;
        }

        return true;
    }
}

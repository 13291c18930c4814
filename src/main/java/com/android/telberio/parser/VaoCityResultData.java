/*
 * Reads only the info header of a vao_qury response and reports whether the server accepted the
 * request. parse returns true only for a valid header whose error code is 0. It returns as soon as
 * info is read, so nothing after that element is parsed.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class VaoCityResultData extends BaseResultData {

    public VaoCityResultData() {
        super();
        // Must match the header type exactly, because parseHeader compares strings.
        expectPageType = "vao_qury";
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
                                AppLog.logError("VAOCityResultData",
                                        "parseInfoTag error...");
                                return false;
                            } else {
                                // For example, error="0" gives true and error="5" gives false. In
                                // the false case getErrorTip may still hold the server's detail
                                // text.
                                if (getErrorCode() == 0) {
                                    return true;
                                }

                                return false;
                            }
                        }
                        break;
                }
            }
            // 未找到info节点
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("VAOCityResultData",
                    "parseXml error:" + e.toString());
            return false;
        }
    }

}

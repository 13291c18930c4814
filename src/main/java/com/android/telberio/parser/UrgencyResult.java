/*
 * Parses a list of urgency entries into MaintenanceKnowledge objects, each built by fromMap from
 * an urgency tag's attributes. After the base parse accepts the stream, the info tag is checked as
 * the header and every urgency tag adds one entry.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.MaintenanceKnowledge;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class UrgencyResult extends BaseResultData {
    private static final String LOG_TAG = UrgencyResult.class.getSimpleName();

    /**
     * Created at the first urgency tag, so it stays null, not empty, when none are present.
     */
    private List urgencyList;

    public UrgencyResult() {
        expectPageType = "urgency";
    }

    public List getUrgencyList() {
        return urgencyList;
    }

    @Override
    public boolean parse(InputStream is) {
        if (!super.parse(is))
            return false;

        // 开始解析内容
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");

            int type = parser.getEventType();

            String name;
            // Only start tags are acted on, and there is no cancellation check, so parsing runs to
            // the document end or to the first exception.
            while (type != XmlPullParser.END_DOCUMENT) {
                type = parser.next();

                switch (type) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if ("info".equals(name)) {
                            if (!parseHeader(parseAttributes(parser))) {
                                AppLog.logError(LOG_TAG, "parseInfoTag error...");
                                return false;
                            }
                        } else if ("urgency".equals(name)) {
                            Map map = parseAttributes(parser);
                            if (urgencyList == null)
                                urgencyList = new ArrayList();
                            urgencyList.add(MaintenanceKnowledge.fromMap(map));
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception raised while parsing or converting is logged and turns the result into
            // false.
            e.printStackTrace();
            AppLog.logError(LOG_TAG, "parseXml error:" + e.toString());
            return false;
        }

        return true;
    }
}

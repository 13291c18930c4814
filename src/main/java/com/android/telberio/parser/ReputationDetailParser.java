/*
 * Reads a single reputation detail record. After the base class parse and the info header pass,
 * the attributes of a reputation tag are mapped onto a new CarModelPraiseDetailData with
 * fillFields. The loop handles the current event before advancing and parses the attributes of
 * every start tag, using them only for info and reputation.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.vehiclemodel.CarModelPraiseDetailData;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ReputationDetailParser extends BaseResultData {
    private static final String TAG = ReputationDetailParser.class
            .getSimpleName();

    /**
     * Null when no reputation tag was read; a second reputation tag replaces the first.
     */
    private CarModelPraiseDetailData detail;

    public ReputationDetailParser() {
        expectPageType = "cardb_reputation_detail";
    }

    public CarModelPraiseDetailData getDetail() {
        return detail;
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
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();
                    Map attrs = parseAttributes(parser);
                    if ("info".equals(tag)) {
                        if (!parseHeader(attrs)) {
                            AppLog.logError(TAG, "parseInfoTag error...");
                            return false;
                        }
                    } else if ("reputation".equals(tag)) {
                        detail = (CarModelPraiseDetailData) fillFields(attrs,
                                new CarModelPraiseDetailData());
                    }

                    break;
                case XmlPullParser.END_TAG:
                    break;
                }

                // Advancing at the end means START_DOCUMENT is examined first, and the loop stops
                // once next returns END_DOCUMENT.
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();

            AppLog.logError(TAG, "parseXml error:" + e.toString());
            return false;
        }

        return true;
    }

}

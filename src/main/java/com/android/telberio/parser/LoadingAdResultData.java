/*
 * Parses the loading-ad XML into one LoadingAd holding the picture URL, an optional size and the
 * expire value. After the base class's parse succeeds, the info tag is checked with parseHeader
 * and the ad tag's attributes fill the LoadingAd. The size comes from a "width x height" string
 * and is set only when both parts are non-zero. There is no cancel check, and success returns
 * after the try block.
 */
package com.android.telberio.parser;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Xml;

import com.android.telberio.model.LoadingAd;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class LoadingAdResultData extends BaseResultData {
    /**
     * Log tag shared by the size notice and the error log.
     */
    private static String TAG = "LoadingAdData";

    /**
     * Null until an ad tag is parsed; a second ad tag replaces it.
     */
    private LoadingAd loadingAd;

    public LoadingAdResultData() {
        expectPageType = "loading_ad";
    }

    public LoadingAd getLoadingAd() {
        return loadingAd;
    }

    @Override
    public boolean parse(InputStream is) {
        if (!super.parse(is)) {
            return false;
        }

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            // /开始分析 xml //
            int eventType = parser.getEventType();
            String tag;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    Map<String, String> map = parseAttributes(parser);

                    if (tag.equals("info")) {
                        if (!parseHeader(map)) {
                            // A header failure returns false without logging, unlike the sibling
                            // parsers.
                            return false;
                        }
                    } else if (tag.equals("ad")) {
                        // The attributes of the same ad tag are read again into a second map; map
                        // and adMap come from the same tag.
                        Map<String, String> adMap = parseAttributes(parser);

                        loadingAd = new LoadingAd();
                        loadingAd.setUrl(adMap.get("pic"));
                        String sizeStr = adMap.get("wh");
                        int width = 0;
                        int height = 0;
                        if (!TextUtils.isEmpty(sizeStr)) {
                            // Traced example: "640x960" splits into ["640", "960"], giving width
                            // 640 and height 960; "640x" splits into ["640"] because split drops
                            // trailing empty strings, so length is 1 and both stay 0.
                            String[] strs = sizeStr.split("x");
                            if (strs.length == 2) {
                                width = parseInt(strs[0], 0);
                                height = parseInt(strs[1], 0);
                            }
                        }
                        // A zero in either part, such as "0x960", or an unparseable part with
                        // parseInt's 0 argument, leaves the size unset and only logs a notice.
                        if (width == 0 || height == 0) {
                            AppLog.logInfo(TAG, "no size data");
                        } else {
                            loadingAd.setSize(new Point(width, height));
                        }

                        loadingAd.setExpire(adMap.get("expire"));
                    }
                // START_TAG falls into this break, which only leaves the switch.
                case XmlPullParser.END_TAG:
                    break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError(TAG, "parseXml error:" + e.toString());
            return false;
        }

        // Reached only when the loop ends at END_DOCUMENT without an early return.
        return true;
    }

}

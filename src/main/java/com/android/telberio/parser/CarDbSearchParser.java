/*
 * Reads one page of car series search results from XML into CarDbBrandsItem objects, plus the
 * current and total page numbers. The base class parse and the info header check gate the rest.
 * The serieslist tag starts the list and reads the counters, and each series tag then appends one
 * item. An exception anywhere is logged and makes parse return false.
 */
package com.android.telberio.parser;

import android.text.TextUtils;
import android.util.Xml;

import com.android.telberio.model.vehiclemodel.CarDbBrandsItem;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CarDbSearchParser extends BaseResultData {

    private static final String TAG = CarDbSearchParser.class.getSimpleName();

    /**
     * Stays 0 until a serieslist tag is read; totalPage follows the same rule.
     */
    private int currentPage;

    private int totalPage;

    /**
     * Created only by serieslist, so series tags must follow it; a series before it throws and
     * parse returns false. Null if no serieslist appeared.
     */
    private ArrayList series;

    public CarDbSearchParser() {
        super();

        expectPageType = "cardb_search";
    }

    public int getCurrentPage() {
        return currentPage;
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
                if (cancelled) {
                    return false;
                }

                // Advancing first skips START_DOCUMENT; the switch ignores END_DOCUMENT and the
                // loop exits.
                event = parser.next();
                String tag = null;
                switch (event) {
                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    if (tag.equals("info")) {
                        Map attrs = parseAttributes(parser);
                        if (!parseHeader(attrs)) {
                            AppLog.logError(TAG, "parseInfoTag error...");

                            return false;
                        }
                    } else if (tag.equals("serieslist")) {
                        Map attrs = parseAttributes(parser);
                        series = new ArrayList();

                        String page = (String) attrs.get("currentPage");
                        // A missing or empty currentPage becomes "0", giving 0 rather than an
                        // exception; non-numeric text still throws and fails the parse. totalPage
                        // below uses the same fallback.
                        currentPage = Integer.valueOf(TextUtils.isEmpty(page) ? "0"
                                : (String) attrs.get("currentPage"));

                        String total = (String) attrs.get("totalPage");
                        totalPage = Integer.valueOf(TextUtils.isEmpty(total) ? "0"
                                : (String) attrs.get("totalPage"));
                    } else if (tag.equals("series")) {
                        Map attrs = parseAttributes(parser);
                        new CarDbBrandsItem();
                        CarDbBrandsItem brand = new CarDbBrandsItem();
                        brand.setId((String) attrs.get("id"));
                        brand.setName((String) attrs.get("name"));
                        brand.setPic((String) attrs.get("pic"));
                        brand.setPriceRange((String) attrs.get("price_range"));
                        series.add(brand);
                    }
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

            AppLog.logError(TAG, "parseXml error:" + e.toString());
            return false;
        }

        return true;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public ArrayList getSeries() {
        return series;
    }
}

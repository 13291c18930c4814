/*
 * Reads one page of filtered car series from XML. The serieslist tag supplies the page counters,
 * and each series tag becomes one CarDbBrandsItem with id, name, picture and price range. The base
 * class parse and the info header check must both succeed. Results stay in fields and are read
 * through the getters after parse returns true.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.vehiclemodel.CarDbBrandsItem;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CarDbFilterParser extends BaseResultData {
    private static final String TAG = CarDbFilterParser.class.getSimpleName();

    /**
     * Created by info and again by serieslist; a series tag before either of them throws, and
     * parse returns false.
     */
    private ArrayList series;

    /**
     * Page counters; each keeps its previous value, 0 at first, when its attribute is missing.
     */
    private int currentPage;
    private int totalPage;
    private int total;

    public CarDbFilterParser() {
        super();

        expectPageType = "cardb_filter";
    }

    public int getTotal() {
        return total;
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

                // The switch handles the current event before next() advances, so the first event
                // is examined too.
                switch (event) {
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();
                    if (tag.equals("info")) {
                        Map attrs = parseAttributes(parser);
                        if (!parseHeader(attrs)) {
                            AppLog.logError(TAG, "parseInfoTag error...");
                            return false;
                        }
                        series = new ArrayList();
                    } else if ("serieslist".equals(tag)) {
                        series = new ArrayList();
                        Map attrs = parseAttributes(parser);
                        // Integer.valueOf throws on non-numeric text such as "abc", and the catch
                        // below turns that into a false result.
                        if (attrs.get("currentPage") != null) {
                            currentPage = Integer
                                    .valueOf((String) attrs.get("currentPage"));
                        }

                        if (attrs.get("totalPage") != null) {
                            totalPage = Integer.valueOf((String) attrs
                                    .get("totalPage"));
                        }

                        if (attrs.get("total") != null) {
                            total = Integer
                                    .valueOf((String) attrs.get("total"));
                        }
                    } else if ("series".equals(tag)) {
                        Map attrs = parseAttributes(parser);
                        CarDbBrandsItem brand = new CarDbBrandsItem();
                        brand.setId((String) attrs.get("id"));
                        brand.setName((String) attrs.get("name"));
                        brand.setPic((String) attrs.get("pic"));
                        brand.setPriceRange((String) attrs.get("price_range"));
                        series.add(brand);
                    }
                    break;
                }

                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();

            AppLog.logError(TAG, "parseXml error:" + e.toString());
            return false;
        }

        return true;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Null when parse saw neither info nor serieslist.
     */
    public ArrayList getSeries() {
        return series;
    }
}

/*
 * Reads a car database brand listing into a flat list of CarBrandInfoData, and each brand or group
 * in it also holds its own list of CarDbBrandsItem series rows. Group tags add headers, brand tags
 * add entries under the latest header, and serieslist and series tags attach sub-headers and
 * series to whichever group or brand was added last. The running indexes topIndex and seriesSize
 * tie each row to its header, so tag order in the document decides the grouping. Parse fails on a
 * base-class rejection, a bad info header, a document without info, or any exception.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.model.vehiclemodel.CarDbBrandsItem;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CarDbBrandsParser extends BaseResultData {

    private ArrayList brands;

    public CarDbBrandsParser() {
        super();
        expectPageType = "cardb_brands";
    }

    public ArrayList getBrands() {
        return brands;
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
            int topIndex = 0;
            // The latest group or brand; serieslist and series rows are attached to it, so one of
            // those tags must come first, or the null dereference is caught as a failure.
            CarBrandInfoData carBrand = null;
            // Position of the latest serieslist header inside the current carBrand's series list;
            // series rows record it as their belongTo.
            int seriesSize = 0;
            while (event != XmlPullParser.END_DOCUMENT) {
                if (cancelled) {
                    return false;
                }

                event = parser.next();
                String tag = null;
                switch (event) {
                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    if (tag.equals("info")) {
                        Map attrs = parseAttributes(parser);
                        if (!parseHeader(attrs)) {
                            AppLog.logError("CarDbBrandsResultData",
                                    "parseInfoTag error...");

                            return false;
                        }
                        brands = new ArrayList();
                    } else if (tag.equals("group")) {
                        Map attrs = parseAttributes(parser);
                        carBrand = new CarBrandInfoData();
                        // topIndex becomes the new header's own index, which later brand entries
                        // use as their belongTo.
                        topIndex = brands.size();
                        carBrand.setType(0);
                        carBrand.setBelongTo(topIndex);
                        carBrand.setName((String) attrs.get("name"));
                        carBrand.setPic(null);
                        carBrand.setId((String) attrs.get("id"));
                        brands.add(carBrand);
                    } else if (tag.equals("brand")) {
                        Map attrs = parseAttributes(parser);
                        carBrand = new CarBrandInfoData();
                        carBrand.setType(2);
                        carBrand.setName((String) attrs.get("name"));
                        carBrand.setPic((String) attrs.get("pic"));
                        carBrand.setId((String) attrs.get("id"));
                        carBrand.setBelongTo(topIndex);
                        brands.add(carBrand);
                    } else if (tag.equals("serieslist")) {
                        Map attrs1 = parseAttributes(parser);
                        // The series list is created on first use, so the headers and series of
                        // one brand share a single list.
                        if (carBrand.getCarDbBrands() == null) {
                            carBrand.setCarDbBrands(new ArrayList());
                        }

                        // Taken before the add, so it equals the index this header will occupy: a
                        // brand with three series rows already gives the new header belongTo "3".
                        seriesSize = carBrand.getCarDbBrands().size();
                        // belongTo and type are written into the attribute map as strings so
                        // fillFields sets them together with the tag's own attributes; type "1"
                        // marks a sub-header and "0" a series.
                        attrs1.put("belongTo", seriesSize + "");
                        attrs1.put("type", "1");
                        CarDbBrandsItem series = new CarDbBrandsItem();
                        series = (CarDbBrandsItem) fillFields(attrs1, series);
                        carBrand.getCarDbBrands().add(series);
                    } else if (tag.equals("series")) {
                        Map attrs2 = parseAttributes(parser);
                        if (carBrand.getCarDbBrands() == null) {
                            carBrand.setCarDbBrands(new ArrayList());
                        }
                        CarDbBrandsItem series = new CarDbBrandsItem();
                        // Points at the latest serieslist header read: after a header at index 0,
                        // each following series gets belongTo "0" until another serieslist
                        // arrives.
                        attrs2.put("belongTo", seriesSize + "");
                        attrs2.put("type", "0");
                        series = (CarDbBrandsItem) fillFields(attrs2, series);
                        carBrand.getCarDbBrands().add(series);
                    }
                    break;
                }

            }

            // No info tag means no list, which counts as failure.
            if (brands == null) {
                AppLog.logError("CarDbBrandsResultData", "mCarList is null...");

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

            AppLog.logError("CarDbBrandsResultData", "parseXml error:"
                    + e.toString());
            return false;
        }

        return true;
    }
}

/*
 * Reads a car brand listing from a pull-parsed XML stream into one flat list of CarBrandInfoData,
 * where each entry's belongTo points at the header it sits under. The base class parse must
 * succeed first. An info tag is then checked with parseHeader and creates the list, each category
 * tag adds a header, and each car tag adds an entry under the latest header. Any exception, a
 * failed header, a car without a type or a document without info makes parse return false.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CarBrandParser extends BaseResultData {

    /**
     * Flat result list, null until an info tag is read, so it stays null after a parse that never
     * reached info.
     */
    private ArrayList brands;

    public CarBrandParser() {
        super();
        expectPageType = "carbrand";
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
            // Index in brands of the latest category header; cars read before any category get 0.
            int topIndex = 0;
            while (event != XmlPullParser.END_DOCUMENT) {
                if (cancelled) {
                    return false;
                }

                // Advancing before the switch skips the START_DOCUMENT event; once END_DOCUMENT
                // comes back the switch does nothing and the loop ends.
                event = parser.next();
                String tag = null;
                switch (event) {
                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    if (tag.equals("info")) {
                        Map attrs = parseAttributes(parser);
                        if (!parseHeader(attrs)) {
                            AppLog.logError("CarBrandResultData",
                                    "parseInfoTag error...");

                            return false;
                        }
                        // Only info creates the list, so info must come before category and car
                        // tags; otherwise adding throws, and the catch below turns that into
                        // false.
                        brands = new ArrayList();
                    } else if (tag.equals("category")) {
                        Map attrs = parseAttributes(parser);
                        // A header's belongTo is its own position: with a category and two cars
                        // already listed, the next category lands at index 3 and gets belongTo 3.
                        topIndex = brands.size();
                        CarBrandInfoData carBrand = new CarBrandInfoData();
                        carBrand.setType(0);
                        carBrand.setName((String) attrs.get("name"));
                        carBrand.setPic(null);
                        carBrand.setId((String) attrs.get("id"));
                        carBrand.setBelongTo(topIndex);
                        brands.add(carBrand);
                    } else if (tag.equals("car")) {
                        Map attrs = parseAttributes(parser);

                        CarBrandInfoData carBrand = new CarBrandInfoData();
                        String type = (String) attrs.get("type");
                        if (type == null) {
                            AppLog.logError("CarBrandResultData",
                                    "There is no type info...");

                            return false;
                        }

                        // Type 1 marks a car entry whose type attribute is "category" and 2 any
                        // other value; both hang under the latest header through topIndex.
                        if (type.equals("category")) {
                            carBrand.setType(1);
                        } else {
                            carBrand.setType(2);
                        }
                        carBrand.setId((String) attrs.get("id"));
                        carBrand.setName((String) attrs.get("name"));
                        carBrand.setPic((String) attrs.get("pic"));
                        carBrand.setBelongTo(topIndex);
                        brands.add(carBrand);
                    }
                    break;
                }

            }

            if (brands == null) {
                AppLog.logError("CarBrandResultData", "mCarList is null...");

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

            AppLog.logError("CarBrandResultData", "parseXml error:"
                    + e.toString());
            return false;
        }

        return true;
    }
}

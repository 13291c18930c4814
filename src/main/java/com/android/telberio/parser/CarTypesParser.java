/*
 * Builds a CarModel from a car-types XML page. The detail tag sets the model's own fields. The
 * cars section becomes one flat list of CarModelItem rows, group headers and cars, where each car
 * carries its own flat list of CarModelItemParam rows. Counters track positions in both lists so
 * that every row's belongTo names the header above it. Start and end tags both matter: a car is
 * added to the list only at its end tag, and the model reaches the field only at the end of cars,
 * after the base class parse and the info header check have passed.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.vehiclemodel.CarModel;
import com.android.telberio.model.vehiclemodel.CarModelItem;
import com.android.telberio.model.vehiclemodel.CarModelItemParam;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CarTypesParser extends BaseResultData {

    private static final String TAG = CarTypesParser.class.getSimpleName();

    private CarModel carModel;

    public CarTypesParser() {
        expectPageType = "cardb_cartypes";
    }

    public CarModel getCarModel() {
        return carModel;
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
            // Local model filled during the walk; it shadows the field until the cars end tag
            // publishes it.
            CarModel carModel = new CarModel();

            // Index the next row will take in subItems; group headers take it at their start tag
            // and cars at their end tag.
            int topIndex = 0;
            // Position in the current car's param list; reset to 0 at each car's end tag.
            int inSubIndex = 0; // current index to insert into

            ArrayList subItems = null;

            // Set by the car start tag and cleared at its end; it decides whether a group tag
            // becomes a param header inside a car or a header in the car list.
            int isInCars = 0; // 0 -no 1 - yes

            CarModelItem currentSubItemWithParams = null;
            ArrayList currentParamList = null;

            int groupIndex = 0; // index of the latest group header the following cars belong to
            int currentIndexFlagInCar = 0; // a temporary index to flag current
            // item belongTo
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (cancelled) {
                    return false;
                }

                eventType = parser.next();

                String tag = null;

                switch (eventType) {

                case XmlPullParser.START_TAG:
                    tag = parser.getName();
                    if (tag.equals("info")) {
                        Map attrs = parseAttributes(parser);
                        if (!parseHeader(attrs)) {
                            AppLog.logError(TAG, "parseInfoTag error...");

                            return false;
                        }
                    } else if ("detail".equals(tag)) {
                        Map attrs = parseAttributes(parser);
                        carModel.setBrandName((String) attrs.get("brandname"));
                        carModel.setLevel((String) attrs.get("level"));
                        carModel.setGuidePrice((String) attrs
                                .get("guide_price"));
                        carModel.setPic((String) attrs.get("pic"));
                        carModel.setPicCount((String) attrs.get("pic_count"));
                        carModel.setForumId((String) attrs.get("forum_id"));
                        carModel.setInformationId((String) attrs
                                .get("information_id"));
                        // Collected is true only for the exact string "1"; a missing attribute
                        // gives false.
                        carModel.setCollected("1".equals(attrs
                                .get("collected")));
                    } else if ("cars".equals(tag)) {
                        subItems = new ArrayList();
                    } else if ("group".equals(tag)) {

                        Map attrs = parseAttributes(parser);
                        // Inside a car, a group becomes a type 1 param header whose belongTo is
                        // its own index, and the params that follow point at it.
                        if (isInCars != 0) {
                            CarModelItemParam carParamInfo = new CarModelItemParam();

                            carParamInfo.setType(1);
                            carParamInfo.setName((String) attrs.get("name"));
                            carParamInfo.setValue((String) attrs.get("detail"));

                            carParamInfo.setBelongTo(inSubIndex);

                            currentParamList.add(carParamInfo);

                            currentIndexFlagInCar = inSubIndex;
                            inSubIndex++;
                        } else {
                            // Outside a car, a group is a type 1 list header pointing at its own
                            // index. Example: a first group takes index 0, sets groupIndex to 0
                            // and moves topIndex to 1; the car after it is added at index 1 with
                            // belongTo 0.
                            CarModelItem carInfo = new CarModelItem();
                            carInfo.setName((String) attrs.get("name"));
                            carInfo.setType(1);
                            carInfo.setBelongTo(topIndex);

                            subItems.add(carInfo);

                            groupIndex = topIndex;

                            topIndex++;

                        }
                    } else if ("car".equals(tag)) {
                        Map attrs = parseAttributes(parser);

                        isInCars = 1;

                        // A fresh param list for each car; params and in-car groups are added to
                        // it until the car's end tag.
                        currentParamList = new ArrayList();

                        // The car row is built now but added to subItems only at its end tag, once
                        // its params are collected.
                        currentSubItemWithParams = new CarModelItem();
                        currentSubItemWithParams.setId((String) attrs.get("id"));
                        currentSubItemWithParams.setName((String) attrs
                                .get("name"));
                        currentSubItemWithParams.setGearbox((String) attrs
                                .get("gearbox"));
                        currentSubItemWithParams.setPrice((String) attrs
                                .get("price"));
                        currentSubItemWithParams.setPicCount((String) attrs
                                .get("pic_cnt"));
                        currentSubItemWithParams.setPicUrl((String) attrs
                                .get("pic_url"));
                        currentSubItemWithParams.setType(0);
                        currentSubItemWithParams
                                .setBelongTo(groupIndex);
                    } else if ("params".equals(tag)) {
                        Map attrs = parseAttributes(parser);
                        CarModelItemParam carParamInfo = new CarModelItemParam();

                        carParamInfo.setName((String) attrs.get("name"));
                        carParamInfo.setValue((String) attrs.get("value"));
                        carParamInfo.setType(0);
                        // Params point at the latest in-car group: with a group at 0 and params at
                        // 1 and 2, the next group lands at index 3, and later params point to 3.
                        carParamInfo.setBelongTo(currentIndexFlagInCar);

                        currentParamList.add(carParamInfo);

                        inSubIndex++;
                    }
                    break;

                case XmlPullParser.END_TAG:
                    tag = parser.getName();
                    if ("cars".equals(tag)) {
                        // The model and its list reach the field only here, so getCarModel stays
                        // null unless a closing cars tag is read.
                        carModel.setItems(subItems);

                        this.carModel = carModel;
                    } else if ("car".equals(tag)) {
                        // Resets the per-car state so the next car's params start at index 0;
                        // topIndex then moves past the car just added.
                        inSubIndex = 0;

                        currentSubItemWithParams.setParams(currentParamList);
                        subItems.add(currentSubItemWithParams);

                        topIndex++;

                        isInCars = 0;

                        currentIndexFlagInCar = 0; // reset the temp index flag
                    }

                    break;

                case XmlPullParser.TEXT:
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
}

/*
 * Parses a weatherandoil response into a list of WeatherOfDay entries and a list of NewOil
 * entries. After the info header is validated, each weather element and each oil element appends
 * one model to its list. Each list is created on the first matching element. The loop returns
 * false when cancelled is set.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.NewOil;
import com.android.telberio.model.WeatherOfDay;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析天气油价接口数据
 *
 */
public class WeatherOilResultData extends BaseResultData {

    private ArrayList weathers = null;
    private ArrayList oils = null;

    public WeatherOilResultData() {
        super();
        // Sets the expected type after super(), before any call to parse.
        expectPageType = "weatherandoil";
    }

    public ArrayList getWeathers() {
        return weathers;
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
                                AppLog.logError("WeatherOilResultData",
                                        "parseInfoTag error...");
                                return false;
                            }
                        } else if (tag.equals("weather")) {
                            // The list is created on the first weather element, so getWeathers
                            // returns null when the response has none.
                            if (weathers == null) {
                                weathers = new ArrayList();
                            }

                            Map map = parseAttributes(parser);

                            WeatherOfDay wDay = new WeatherOfDay();
                            wDay.setCityName((String) map.get("city"));
                            wDay.setDay((String) map.get("day"));
                            // Temperatures are parsed as floats and then truncated toward zero by
                            // intValue, so "23.7" becomes 23 and "-1.5" becomes -1. Non-numeric
                            // text throws, which fails the whole parse.
                            String temp = (String) map.get("temph");
                            // A missing attribute leaves the model's temperature at whatever
                            // default WeatherOfDay has.
                            if (temp != null) {
                                wDay.setTemperatureHight(Float
                                        .valueOf(temp).intValue());
                            }
                            temp = (String) map.get("templ");
                            if (temp != null) {
                                wDay.setTemperatureLow(Float.valueOf(
                                        temp).intValue());
                            }
                            // The remaining attributes are copied as strings, and absent ones
                            // become null.
                            wDay.setDescribe((String) map.get("des"));
                            wDay.setPicUrl((String) map.get("pic"));
                            wDay.setWashCar((String) map.get("carwash"));
                            wDay.setWashDetail((String) map
                                    .get("carwashdetail"));
                            wDay.setRestrict((String) map
                                    .get("restrict"));
                            wDay.setWind((String) map.get("wind"));
                            weathers.add(wDay);
                        } else if (tag.equals("oil")) {
                            // The oil list is created on its first element, independently of the
                            // weather list.
                            if (oils == null) {
                                oils = new ArrayList();
                            }

                            Map map = parseAttributes(parser);

                            NewOil oil = new NewOil();
                            oil.setId((String) map.get("id"));
                            oil.setName((String) map.get("name"));
                            // The price stays a string, so the text is passed through without
                            // numeric parsing.
                            oil.setPrice((String) map.get("price"));
                            oils.add(oil);
                        }
                        break;
                }
            }
            // Returns true without requiring an info element or any weather or oil entries.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("WeatherOilResultData",
                    "parseXml error:" + e.toString());
            return false;
        }
    }

    /**
     * Returns null when the response contained no oil elements.
     */
    public ArrayList getOils() {
        return oils;
    }

}

/*
 * Parses a bbs_carbrands response into one flat list in which group rows (type 0) and brand rows
 * (type 2) are interleaved. Each row's belongTo holds the list index of the latest group row, and
 * forum elements attach ForumItem entries to the brand row just before them. The cancel flag is
 * checked before each event, and parse fails when the list was never created.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.model.ForumItem;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 车系品牌解析
 *
 */
public class CarBrandResultData extends BaseResultData {
    /**
     * 车系品牌列表
     */
    private ArrayList carBrands;

    public CarBrandResultData() {
        expectPageType = "bbs_carbrands";
    }

    public ArrayList getCarBrands() {
        return carBrands;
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

            // i holds the index of the latest group row, and cInfo holds the row added last.
            // Brands seen before any group get belongTo 0.
            int i = 0;
            CarBrandInfoData cInfo = null;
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
                                AppLog
                                        .logError("CarBrandResultData",
                                                "parseInfoTag error...");
                                return false;
                            }
                            // The list is created only after the header is accepted, so a group or
                            // brand element before info reaches a null list and ends in the catch
                            // with false.
                            carBrands = new ArrayList();

                        } else if (tag.equals("group")) {
                            Map map = parseAttributes(parser);
                            // The size is read before the add, so the value is the group's own
                            // index. For example, with 3 rows already present the new group goes
                            // to index 3, and it and the brands after it get belongTo 3.
                            i = carBrands.size();
                            cInfo = new CarBrandInfoData();
                            // 0: 分组
                            cInfo.setType(0);
                            cInfo.setName((String) map.get("name"));
                            cInfo.setPic(null);
                            cInfo.setId((String) map.get("id"));
                            cInfo.setBelongTo(i);
                            carBrands.add(cInfo);
                        } else if (tag.equals("brand")) {
                            Map map = parseAttributes(parser);
                            // Brands reuse the group index captured in i rather than computing
                            // their own.
                            cInfo = new CarBrandInfoData();
                            // 2: 品牌
                            cInfo.setType(2);
                            cInfo.setId((String) map.get("id"));
                            cInfo.setName((String) map.get("name"));
                            cInfo.setPic((String) map.get("pic"));
                            cInfo.setBelongTo(i);
                            carBrands.add(cInfo);
                        } else if (tag.equals("forum")) {
                            Map map = parseAttributes(parser);
                            // A forum is kept only when the row added last is a brand. Forums
                            // after a group row, or before any row, are dropped.
                            if (cInfo != null
                                    && cInfo.getType() == 2) {
                                if (cInfo.getForums() == null) {
                                    cInfo.setForums(new ArrayList());
                                }

                                // Attribute names must equal ForumItem field names for fillFields
                                // to copy them, and unmatched names are only logged.
                                ForumItem forum = (ForumItem) fillFields(map,
                                        new ForumItem());
                                cInfo.getForums().add(forum);
                            }
                        }
                        break;
                }
            }

            // A document without an info element parses without error but leaves the list null,
            // and that case is reported as failure.
            if (carBrands == null) {
                AppLog.logError("CarBrandResultData", "mCarList is null...");
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("CarBrandResultData",
                    "parseXml error:" + e.toString());
            return false;
        }
    }
}

/*
 * Reads the forum region listing into a flat list of RegionInfoData rows with belongTo links.
 * Group tags add headers, a hot tag adds a row that gathers the forum tags inside it as ForumItem
 * children, and forum tags outside hot become rows of their own. The inHotGroup flag, set by the
 * hot start tag and cleared by its end tag, decides which of the two a forum becomes, and topIndex
 * ties each row to the latest group. Parse fails on a base-class rejection, a bad info header, a
 * missing info tag or any exception.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.ForumItem;
import com.android.telberio.model.RegionInfoData;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class RegionParser extends BaseResultData {

    /**
     * Null until info is read; if no info tag comes it stays null and parse returns false.
     */
    private ArrayList regions;

    /**
     * A field rather than a local, so it keeps its value between events; only the hot end tag
     * turns it off.
     */
    private boolean inHotGroup = false;

    public RegionParser() {
        super();
        expectPageType = "bbs_region_forums";
    }

    public ArrayList getRegions() {
        return regions;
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
            // Latest row added; forum tags inside hot attach to it, which is the hot row as long
            // as nothing else is added before them.
            RegionInfoData region = null;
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
                        Map attrs1 = parseAttributes(parser);
                        if (!parseHeader(attrs1)) {
                            AppLog.logError("RegionResultData",
                                    "parseInfoTag error...");

                            return false;
                        }
                        regions = new ArrayList();
                    } else if (tag.equals("group")) {
                        Map attrs2 = parseAttributes(parser);
                        // Headers point at their own index, and hot and forum rows that follow use
                        // it as belongTo: with a header and two stand-alone forum rows listed, the
                        // next header takes index 3.
                        topIndex = regions.size();
                        region = new RegionInfoData();
                        region.setType(0);
                        region.setName((String) attrs2.get("name"));
                        region.setBelongTo(topIndex);
                        regions.add(region);
                    } else if (tag.equals("hot")) {
                        inHotGroup = true;

                        Map attrs3 = parseAttributes(parser);
                        region = new RegionInfoData();
                        region.setType(1);
                        region.setBelongTo(topIndex);
                        region.setForumId((String) attrs3.get("id"));
                        region.setName((String) attrs3.get("name"));
                        regions.add(region);
                    } else if (tag.equals("forum")) {
                        ForumItem forumItem;
                        Map attrs4 = parseAttributes(parser);
                        if (inHotGroup) {
                            // The child list is made on first use, so a hot row with no forum tags
                            // keeps a null list.
                            if (region.getForums() == null) {
                                region.setForums(new ArrayList());
                            }

                            forumItem = new ForumItem(
                                    (String) attrs4.get("forum_id"),
                                    (String) attrs4.get("title"));
                            // The item is built from forum_id and title, then fillFields sets
                            // further attributes on it and returns it.
                            forumItem = (ForumItem) fillFields(attrs4,
                                    forumItem);
                            region.getForums().add(forumItem);
                        } else {
                            // Outside hot, a forum is a type 2 row; its id comes from forum_id and
                            // its name from title.
                            region = new RegionInfoData();
                            region.setType(2);
                            region.setBelongTo(topIndex);
                            System.out.println((String) attrs4.get("forum_id"));
                            region.setForumId((String) attrs4.get("forum_id"));
                            region.setName((String) attrs4.get("title"));
                            regions.add(region);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tag = parser.getName();
                    // Closing hot sends later forum tags back to becoming stand-alone rows.
                    if (tag.equals("hot")) {
                        inHotGroup = false;
                    }
                    break;
                }

            }

            if (regions == null) {
                AppLog.logError("RegionResultData", "mRegionList is null...");

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

            AppLog.logError("RegionResultData", "parseXml error:"
                    + e.toString());
            return false;
        }

        return true;
    }
}

/*
 * Parses the bbs_hotposts page. After BaseResultData.parse accepts the stream, a pull parser walks
 * the XML, and the info element must pass parseHeader. Banner elements become Banner objects in
 * the list opened by banners. Post elements become PostModel objects in the list opened by posts,
 * whose attributes also give the page numbers. Any exception, including a missing page number or
 * an item seen before its list element, ends parsing with false, and so does a cancellation.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.Banner;
import com.android.telberio.model.PostModel;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/** 功能说明：热帖
  *
  *
 */
public class HotPostsResultData extends BaseResultData {
	private static final String TAG = HotPostsResultData.class.getSimpleName(); 
	/**
	 * Stays 0 when the response has no posts element; otherwise it is set from that element's
	 * attributes.
	 */
	private int currentPage;
	private int totalPage;
	private ArrayList banners;
	private ArrayList posts;
		
	public HotPostsResultData() {
		expectPageType = "bbs_hotposts";
	}
	
	@Override
	public boolean parse(InputStream input) {
		if (!super.parse(input)) {
    		return false;
    	}
    	
		try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(input, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) 
            {
                if (cancelled) {
                    return false;
                }
                eventType = xmlPullParser.next();
                switch (eventType) {
                    case XmlPullParser.START_TAG: 
                    	String tag = xmlPullParser.getName();
                    	if (tag.equals("info")) {
                            Map attr = parseAttributes(xmlPullParser);
                            if (!parseHeader(attr)) {
                                AppLog.logError(TAG, "parseInfoTag error...");
                                return false;
                            }
                    	}
                    	else if ("banners".equals(tag)) {
                    		// Each banners element replaces the list, so only banners after the
                    		// last banners element are kept. A banner before any banners element
                    		// finds a null list, add throws, and parse returns false.
                    		banners = new ArrayList();
                    	}
                    	else if ("banner".equals(tag)) {
                    		Map attr = parseAttributes(xmlPullParser);
                    		Banner banner = new Banner();
                    		banner.setId((String)attr.get("id"));
                    		banner.setDesc((String)attr.get("desc"));
                    		banner.setPic((String)attr.get("pic"));
                    		banner.setType((String)attr.get("type"));
                    		banner.setUrl((String)attr.get("url"));
                    		banners.add(banner);
                    	}
                    	else if ("posts".equals(tag)) {
                    		posts = new ArrayList();
                    		Map attr = parseAttributes(xmlPullParser);
                    		// Integer.valueOf throws NumberFormatException for a missing or
                    		// non-numeric attribute, which fails the whole parse; currentPage="2"
                    		// and totalPage="5" store 2 and 5.
                    		currentPage = Integer.valueOf((String) attr.get("currentPage"));
                    		totalPage = Integer.valueOf((String) attr.get("totalPage"));
                    	}
                    	else if ("post".equals(tag)) {
                    		Map attr = parseAttributes(xmlPullParser);
                    		PostModel post = new PostModel();
                    		post.setId((String) attr.get("post_id"));
                    		post.setTitle((String) attr.get("title"));
                    		post.setAuthor((String) attr.get("author"));
                    		post.setPic((String) attr.get("pic"));
                    		post.setResponses((String) attr.get("responses"));
                    		posts.add(post);
                    	}
                    	// Only START_TAG events are acted on; end tags and text pass on to the
                    	// next iteration.
                    	break;
                }
            }
           
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError(TAG, "parseXml error:" + e.toString());
        }
		return false;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public ArrayList getBanners() {
		return banners;
	}

	public ArrayList getPosts() {
		return posts;
	}
}

/*
 * Parses a forum page reply into PostModel entries, plus paging data and a collected flag. After
 * the base parse accepts the stream, it walks the start tags: info is validated as the header,
 * posts opens a new list and sets paging, and each post is appended to that list.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.PostModel;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class BbsForumResult extends BaseResultData {
	private static final String LOG_TAG = BbsForumResult.class.getSimpleName();
	
	/**
	 * Null until a posts tag is read; a later posts tag replaces the list.
	 */
	private ArrayList posts;
	private int currentPage;
	private int totalPage;
	private boolean collected;
	
	public BbsForumResult() {
		expectPageType = "bbs_forum";
	}
	
	public int getCurrentPage(){
		return currentPage;
	}

	@Override
	public boolean parse(InputStream is) {
		if (!super.parse(is)) {
			return false;
		}

		// 开始解析内容
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				// Checked before every event, so cancelling mid-stream returns false and leaves
				// the fields partly filled.
				if (cancelled) {
					return false;
				}
				
				type = parser.next();
				switch (type) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equals("info")) {
						if (!parseHeader(parseAttributes(parser))) {
							AppLog.logError(LOG_TAG, "parseInfoTag error...");
							return false;
						}
						break;
					}else if("posts".equals(name)){
						posts = new ArrayList();
						Map attrs = parseAttributes(parser);
						// A missing or non-numeric page value throws, and the catch below turns
						// that into a false result.
						currentPage = Integer.valueOf((String) attrs.get("currentPage"));
						totalPage = Integer.valueOf((String) attrs.get("totalPage"));
						// Only the exact string "1" marks the forum as collected; an absent or any
						// other value gives false.
						collected = "1".equals(attrs.get("collected"));
						break;
					}else if("post".equals(name)){
						Map attrs = parseAttributes(parser);
						PostModel  post = new PostModel();
						post.setId((String)attrs.get("post_id"));
						post.setTitle((String)attrs.get("title"));
						post.setAuthor((String)attrs.get("author"));
						post.setPic((String)attrs.get("pic"));
						post.setResponses((String)attrs.get("responses"));
						post.setFeaturePic((String)attrs.get("feature_pic"));
						post.setTime((String)attrs.get("time"));
						post.setViews((String)attrs.get("views"));
						// Attribute values are copied as strings, without conversion.
						posts.add(post);
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError(LOG_TAG, "parseXml error:" + e.toString());
			return false;
		}

		return true;
	}
	
	public int getTotalPage(){
		return totalPage;
	}
	
	public boolean isCollected(){
		return collected;
	}
	
	public ArrayList getPosts(){
		return posts;
	}
}

/*
 * Parses a paged list of reputation entries into PublicPraise objects, with current and total page
 * numbers. After the base parse accepts the stream, the info tag is validated, reputations starts
 * a new list and reads paging, and each reputation adds one entry.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.PublicPraise;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CardbReputationResult extends BaseResultData {
	private static final String LOG_TAG = CardbReputationResult.class.getSimpleName();
	
	/**
	 * Stays null if no reputations tag arrives; each such tag starts a fresh list.
	 */
	private ArrayList reputations;
	private int currentPage;
	private int totalPage;
	
	public CardbReputationResult() {
		expectPageType = "cardb_reputations";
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
				// Cancellation is polled before every event and ends parsing with false.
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
					}else if("reputations".equals(name)){
						reputations = new ArrayList();
						Map attrs = parseAttributes(parser);
						// Integer.valueOf throws on a missing or non-numeric value, and the catch
						// then makes parse return false.
						currentPage = Integer.valueOf((String) attrs.get("currentPage"));
						totalPage = Integer.valueOf((String) attrs.get("totalPage"));
						break;
					}else if("reputation".equals(name)){
						Map attrs = parseAttributes(parser);
						PublicPraise  post = new PublicPraise();
						// Only id, title, author and time are copied from the attributes, all as
						// strings.
						post.setId((String)attrs.get("id"));
						post.setTitle((String)attrs.get("title"));
						post.setAuthor((String)attrs.get("author"));
						post.setTime((String)attrs.get("time"));
						reputations.add(post);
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
	
	public ArrayList getReputations(){
		return reputations;
	}
}

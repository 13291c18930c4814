/*
 * Parses a user's thread list into ThreadModel objects, with current and total page numbers. After
 * the base parse accepts the stream, each start tag's attributes are read once. info is checked as
 * the header, threads sets paging and opens a new list, and each thread is filled from its
 * attributes and appended.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.ThreadModel;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class UserSubjectResult extends BaseResultData {
	private static final String LOG_TAG = UserSubjectResult.class.getSimpleName();
	
	private List threads;
	private int currentPage;
	private int totalPage;
	
	public UserSubjectResult() {
		expectPageType = "user_subject";
	}
	
	public List getThreads() {
		return threads;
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
					Map attribute = parseAttributes(parser);
					
					if (name.equals("info")) {
						if (!parseHeader(attribute)) {
							AppLog.logError(LOG_TAG, "parseInfoTag error...");
							return false;
						}
					}else if("threads".equals(name)){
						currentPage = parseInt((String) attribute.get("currentPage"), 0);
						totalPage = parseInt((String) attribute.get("totalPage"), 0);
						// Each threads tag starts a fresh list, dropping entries from any earlier
						// one; before the first threads tag the list is null.
						threads = new ArrayList();
					}
					else if ("thread".equals(name)) {
						// fillFields receives the attribute map and a new ThreadModel, and its
						// result is cast back to ThreadModel.
						ThreadModel thread = (ThreadModel) fillFields(attribute, new ThreadModel());
						threads.add(thread);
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


	public int getCurrentPage() {
		return currentPage;
	}
	
	public int getTotalPage() {
		return totalPage;
	}
}

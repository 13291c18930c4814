/*
 * Parses a recommended software list into RecommendSoftData items, together with page numbers and
 * a channel name from the softlist tag. After the base parse accepts the stream, info is checked
 * as the header, softlist sets paging and channel, and each item adds an entry.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.RecommendSoftData;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class RecommendSoftResult extends BaseResultData {
	/**
	 * Created at the first item tag, so it stays null when the list is empty.
	 */
	private List softs;
	private String channel;
	/**
	 * -1 means unknown. It is the value before parsing, and also after a softlist tag whose page
	 * attribute is missing or not an integer.
	 */
	private int currentPage = -1;
	private int totalPage = -1;
	
	public RecommendSoftResult() {
		expectPageType = "pub_recommend_soft";
	}
	
	public List getSofts() {
		return softs;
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
			String name;
			while (type != XmlPullParser.END_DOCUMENT) {
				// Cancellation is polled before every event and ends parsing with false.
				if (cancelled) {
					return false;
				}
				
				type = parser.next();
				
				switch (type) {
				case XmlPullParser.START_TAG:
					name = parser.getName();
					
					if(name.equals("info")) {
						if(!parseHeader(parseAttributes(parser))) {
                            AppLog.logError("RecommendSoftResultData", "parseInfoTag error...");
							return false;
						}
					} else if(name.equals("softlist")) {
						Map map = parseAttributes(parser);
						try {
							// For example, a currentPage of "abc" throws NumberFormatException
							// here and leaves -1, without failing the parse.
							currentPage = Integer.parseInt((String) map.get("currentPage"));
						} catch (Exception e) {
							currentPage = -1;
						}
						
						try {
							totalPage = Integer.parseInt((String) map.get("totalPage"));
						} catch (Exception e) {
							totalPage = -1;
						}
						
						channel = (String) map.get("channel");
					} else if (name.equals("item")) {
						if (softs == null) {
							softs = new ArrayList();
						}
						
						RecommendSoftData data = RecommendSoftData.fromMap(parseAttributes(parser));
						softs.add(data);
					}
					
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
            AppLog.logError("RecommendSoftResultData", "parseXml error:" + e.toString());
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

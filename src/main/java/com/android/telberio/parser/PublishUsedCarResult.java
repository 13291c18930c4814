/*
 * Parses the reply to publishing a used car and keeps the id the server gives the car. After the
 * base parse accepts the stream, the info tag is checked as the header and the car tag must carry
 * a non-empty id.
 */
package com.android.telberio.parser;

import android.text.TextUtils;
import android.util.Xml;

import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PublishUsedCarResult extends BaseResultData {
	private String carId = null;
	
	public PublishUsedCarResult() {
		expectPageType = "uc_publish_car";
	}
	
	public String getCarId() {
		return carId;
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

					if (name.equals("info")) {
						if (!parseHeader(parseAttributes(parser))) {
                            AppLog.logError("PublishUsedCarResultData", "parseInfoTag error...");
							return false;
						} 
					} else if (name.equals("car")) {
						Map map = parseAttributes(parser);
						carId = (String) map.get("id");
						// An empty or missing id fails the whole parse at once. A reply without
						// any car tag still returns true, with carId null.
						if (TextUtils.isEmpty(carId)) {
							return false;
						}
                        AppLog.logVerbose("PublishUsedCarResultData", "publish car id:" + carId);
					} 
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("PublishUsedCarResultData", "parseXml error:" + e.toString());
			return false;
		}

		return true;
	}
}

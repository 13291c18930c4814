/*
 * Parses a response whose only checked content is the info element. After BaseResultData.parse
 * accepts the stream, parse returns true when parseHeader accepts the info attributes and the
 * document reaches its end. It returns false on cancellation, a rejected header or any exception.
 * The expected page type comes from the constructor, and no payload is kept.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class SimpleResultData extends BaseResultData {

	public SimpleResultData(String expectedType) {
		expectPageType = expectedType;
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
			while (eventType != XmlPullParser.END_DOCUMENT) {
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
							AppLog.logError("SimpleResultData",
									"parseInfoTag error...");
							return false;
						}
					}
					break;
				}
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("SimpleResultData", "parseXml error:"
					+ e.toString());
		}

		return false;
	}

}

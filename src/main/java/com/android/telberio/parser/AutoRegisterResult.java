/*
 * Parses the XML reply to an automatic registration, checking the info header and taking the user
 * id from the register tag.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.util.AppLog;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class AutoRegisterResult extends BaseResultData {
	private String uid = null;

	public AutoRegisterResult() {
		expectPageType = "register";
	}

	public String getUid() {
		return uid;
	}

	@Override
	public boolean parse(InputStream is) {
		// The XML is read only when the base class parse accepts the stream first.
		if (!super.parse(is)) {
			return false;
		}

		// 开始解析内容
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			int type = parser.getEventType();
			String name;
			// Only start tags are acted on. The cancelled flag is checked before each event, so a
			// cancel stops parsing with false.
			while (type != XmlPullParser.END_DOCUMENT) {
				if (cancelled) {
					return false;
				}
				
				type = parser.next();
				switch (type) {
				case XmlPullParser.START_TAG:
					name = parser.getName();

					if (name.equals("info")) {
						if (!parseHeader(parseAttributes(parser))) {
                            AppLog.logError("AutoRegisterResultData", "parseInfoTag error...");
							return false;
						}
					} else if (name.equals("register")) {
						// If no register tag appears, parsing still succeeds and uid stays null.
						uid = (String) parseAttributes(parser).get("uid");
                        AppLog.logVerbose("AutoRegisterResultData", "uid is :" + uid);
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("AutoRegisterResultData", "parseXml error:" + e.toString());
			return false;
		}

		return true;
	}
}

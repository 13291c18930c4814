/*
 * Parses the sync_cars response into a list of UserCarInfo. The info element must pass
 * parseHeader, the cars element opens a new list, and each car element is filled through the
 * inherited fillFields and appended. No cancellation check is made, and exceptions are only
 * printed before parse returns false.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.UserCarInfo;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class SyncUserCarResultData extends BaseResultData {
	
	/**
	 * Null until a cars element is seen; a later cars element replaces the list and drops the cars
	 * parsed before it.
	 */
	private List userCars;
	
	public SyncUserCarResultData() {
		expectPageType = "sync_cars";
	}
	
 	public List getUserCars() {
 		return userCars;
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
	                eventType = xmlPullParser.next();
	                switch (eventType) {
	                    case XmlPullParser.START_TAG:
	                    	String tag = xmlPullParser.getName();
	                    	if (tag.equals("info")) {
	                            Map attr = parseAttributes(xmlPullParser);
	                            if (!parseHeader(attr)) {
	                                AppLog.logError("SyncUserCarResultData", "parseInfoTag error...");
	                                return false;
	                            }
	                        }
	                    	
	                    	else if (tag.equals("cars")) {
	                    		userCars = new ArrayList();
	                    	}
	                    	
	                    	else if (tag.equals("car")) {
	                    		Map attr = parseAttributes(xmlPullParser);
	                    		UserCarInfo c = (UserCarInfo)fillFields(attr, new UserCarInfo());
	                    		// A car before any cars element finds a null list, so add throws
	                    		// and the whole parse returns false.
	                    		userCars.add(c);
	                    	}
	                    	break;
	                }
	            }
	           
	            return true;
		 }catch (Exception e) {
	            e.printStackTrace();
	     }
		 
		 return false;
	}

}

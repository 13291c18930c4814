/*
 * Base parser for car list responses. After BaseResultData.parse accepts the stream, a pull parser
 * walks the XML, and the info element must pass parseHeader. The carlist element gives the paging
 * numbers, and each car element becomes a UsedCarListItemModel through fromMap. The page-type
 * subclasses set only expectPageType and reuse this loop. A cancellation, a rejected header or any
 * exception returns false and leaves the fields as far as they were filled.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.UsedCarListItemModel;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/*
 name: CarListResultData
 description: 车源列表解析器基类
 */
public abstract class CarListResultData extends BaseResultData {
	private static final String TAG = CarListResultData.class.getSimpleName();
	private int currentPage = -1;
	private int totalPage = -1;
	/**
	 * Created on the first car element, so getCars returns null rather than an empty list when no
	 * car is listed; it holds UsedCarListItemModel objects in a raw List.
	 */
	private List cars;
	
	public List getCars() {
		return cars;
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
	                // next() is called before the switch, so the initial START_DOCUMENT event is
	                // skipped, and the loop ends once next() returns END_DOCUMENT.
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
	                    	else if ("carlist".equals(tag)) {
	                    		Map attr = parseAttributes(xmlPullParser);
	                    		try {
									// parseInt throws on a null or non-numeric value such as a
									// missing attribute or "abc", and the catch stores -1; "3"
									// gives 3. Page numbers never fail the parse, and both stay -1
									// if no carlist element appears.
									currentPage = Integer.parseInt((String)attr.get("currentPage"));
								} catch (Exception e1) {
									currentPage = -1;
								}
	                    		
	                    		try {
									totalPage = Integer.parseInt((String)attr.get("totalPage"));
								} catch (Exception e1) {
									totalPage = -1;
								}
	                    	}
	                    	else if ("car".equals(tag)) {
	                    		if (cars == null) {
	                    			cars = new ArrayList();
	                    		}
	                    		Map attr = parseAttributes(xmlPullParser);
	                    		UsedCarListItemModel m = UsedCarListItemModel.fromMap(attr);
	                    		cars.add(m);
	                    	}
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
}

/*
 * Parses the uc_salelist page in the same way as the car list parsers. The info element must pass
 * parseHeader, the salelist element gives the paging numbers, and each car element becomes a
 * SellCarsModel through fromMap. Cancellation, a rejected header or any exception returns false,
 * leaving the fields as far as they were filled.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.SellCarsModel;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class SaleListResultData extends BaseResultData {

	/**
	 * Stays -1 without a salelist element, and falls back to -1 when the attribute is missing or
	 * not an integer.
	 */
	private int currentPage = -1;
	private int totalPage = -1;
	
	/**
	 * Created on the first car element, so getSellCars returns null when no car is listed.
	 */
	private List sellCars;
	
	public SaleListResultData() {
		expectPageType = "uc_salelist";
	}
	
	public List getSellCars() {
		return sellCars;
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
	                // next() runs before the switch, so START_DOCUMENT is skipped and the loop
	                // stops on END_DOCUMENT.
	                eventType = xmlPullParser.next();
	                switch (eventType) {
	                    case XmlPullParser.START_TAG: 
	                    	String tag = xmlPullParser.getName();
	                    	if (tag.equals("info")) {
	                            Map attr = parseAttributes(xmlPullParser);
	                            if (!parseHeader(attr)) {
	                                AppLog.logError("SaleListResultData", "parseInfoTag error...");
	                                return false;
	                            }
	                    	}
	                    	else if (tag.equals("salelist")) {
	                    		Map attr = parseAttributes(xmlPullParser);
	                    		try {
									// parseInt on null or on text such as "x" throws, and the
									// catch keeps -1; "4" stores 4. Page errors never fail the
									// parse.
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
	                    	else if (tag.equals("car")) {
	                    		if (sellCars == null) {
	                    			sellCars = new ArrayList();
	                    		}
	                    		Map attr = parseAttributes(xmlPullParser);
	                    		SellCarsModel m = SellCarsModel.fromMap(attr);
	                    		sellCars.add(m);
	                    	}
	                }
	            }
	           
	            return true;
	        } catch (Exception e) {
	            e.printStackTrace();
	            AppLog.logError("SaleListResultData", "parseXml error:" + e.toString());
	        }
		 
		 return false;
	}

	public int getTotalPage() {
		return totalPage;
	}

}

/*
 * Parses the wz_v2 traffic violation response. The info element must pass parseHeader and also
 * carries the lastUpdateTime and tmbSite strings. Each wz element becomes a TrafficViolation
 * through fromMap. The loop has no cancellation check; any exception is logged and parse returns
 * false.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.TrafficViolation;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class TrafficViolationResultData extends BaseResultData {
	private static final String TAG = TrafficViolationResultData.class.getSimpleName();
	/**
	 * Created on the first wz element, so getViolations returns null when no violation is listed.
	 */
	private List violations;
	
	private String lastUpdateTime;
	private String tmbSite;
	
	public TrafficViolationResultData() {
		expectPageType = "wz_v2";
	}
	
 	public List getViolations() {
 		return violations;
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
                // next() is called before the switch, so START_DOCUMENT is skipped and the loop
                // ends once END_DOCUMENT is returned.
                eventType = xmlPullParser.next();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                    	String tag = xmlPullParser.getName();
                    	if ("info".equals(tag)) {
                    		Map attr = parseAttributes(xmlPullParser);
                            if (!parseHeader(attr)) {
                                AppLog.logError(TAG, "parseInfoTag error...");
                                return false;
                            }
                            
                            // Read only after parseHeader has accepted the same attribute map;
                            // absent attributes leave these fields null.
                            lastUpdateTime = (String) attr.get("lastUpdateTime");
                            tmbSite = (String) attr.get("tmbSite");
                        }
                    	else if ("wz".equals(tag)) {
                    		if (violations == null) {
	                			violations = new ArrayList();
	                		}
	                		Map attr = parseAttributes(xmlPullParser);
	                		TrafficViolation v = TrafficViolation.fromMap(attr);
	                		violations.add(v);
                    	}
                    	// Only START_TAG events are acted on; other events are passed over.
                    	break;
                }
            }
           
            return true;
		 }catch (Exception e) {
	            e.printStackTrace();
	            AppLog.logError(TAG, "parseXml error:" + e.toString());
	     }
		 
		 return false;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getTmbSite() {
		return tmbSite;
	}
}

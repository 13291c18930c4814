/*
 * Parses the reset_pw response. After BaseResultData.parse succeeds and the info element passes
 * parseHeader, the reset_pw element's reset_type, tip and phone attributes fill a
 * ResetPwdResultModel, which getResetResult returns. The loop has no cancellation check. An
 * exception is only printed to the stack trace before parse returns false.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.ResetPwdResultModel;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ResetPwdResultData extends BaseResultData {

	/**
	 * Null until a reset_pw element is parsed; a later reset_pw element replaces the earlier
	 * result.
	 */
	private ResetPwdResultModel resetResult;
	
	public ResetPwdResultData() {
		expectPageType = "reset_pw";
	}
	
	public ResetPwdResultModel getResetResult() {
		return resetResult;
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
	                                AppLog.logError("ResetPwdResultData", "parseInfoTag error...");
	                                return false;
	                            }
	                        }
	                    	else if (tag.equals("reset_pw")) {
	                    		Map attr = parseAttributes(xmlPullParser);
	                    		resetResult = new ResetPwdResultModel();
	                    		// The reset_type attribute maps to the model's type; attributes
	                    		// absent from the map are stored as null.
	                    		resetResult.setType((String)attr.get("reset_type"));
	                    		resetResult.setTip((String)attr.get("tip"));
	                    		resetResult.setPhone((String)attr.get("phone"));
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

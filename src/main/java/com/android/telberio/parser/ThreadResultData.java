/*
 * Parses a bbs_thread page into one ThreadModel. The attributes of every start tag are read, the
 * info element must pass parseHeader, and the inherited fillFields copies the thread element's
 * attributes into a new ThreadModel. Without a thread element getThread returns null; with
 * several, the last one wins. There is no cancellation check; exceptions are logged and parse
 * returns false.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.ThreadModel;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/** 功能说明：帖子详情
 *
 */
public class ThreadResultData extends BaseResultData {
	private static final String TAG = ThreadResultData.class.getSimpleName();
	private ThreadModel thread;
	
	public ThreadResultData() {
		expectPageType = "bbs_thread";
	}
	
	public ThreadModel getThread() {
		return thread;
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
                    	// Read before the tag is checked, so the attributes of unmatched elements
                    	// are parsed too and then discarded.
                    	Map attr = parseAttributes(xmlPullParser);
                    	if ("info".equals(tag)) {
                    		if (!parseHeader(attr)) {
    							AppLog.logError(TAG, "parseInfoTag error...");
    							return false;
    						}
                    	}
                    	else if ("thread".equals(tag)) {
                    		thread = (ThreadModel) fillFields(attr, new ThreadModel());
                    	}
                		
                		break;
                }
            }
           
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError(TAG, "parseXml error:" + e.toString());
        }
		
		return false;
	}

}

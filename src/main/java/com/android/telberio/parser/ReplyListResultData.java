/*
 * Parses a paged reply list whose expected page type comes from the caller. The info element must
 * pass parseHeader, and the replies element supplies the page numbers and opens the list. Each
 * reply element is filled into a ReplyModel by the inherited fillFields. A cancellation, a failed
 * header or any exception returns false.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.ReplyModel;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/** 功能说明：帖子回复
  *
  *
 */
public class ReplyListResultData extends BaseResultData {
    private static final String TAG = ReplyListResultData.class.getSimpleName();
    private List replies;
    private int currentPage;
    private int totalPage;
    
    public ReplyListResultData(String pageType) {
    	expectPageType = pageType;
    }
    
    public List getReplies() {
    	return replies;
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
                eventType = xmlPullParser.next();
                switch (eventType) {
                	case XmlPullParser.START_TAG: 
                		String tag = xmlPullParser.getName();
                		// Attributes are read for every start tag before the tag is inspected, so
                		// matched and unmatched elements alike go through parseAttributes.
                		Map attr = parseAttributes(xmlPullParser);
                		if (tag.equals("info")) {
                            if (!parseHeader(attr)) {
                                AppLog.logError(TAG, "parseInfoTag error...");
                                return false;
                            }                			
                		}
                		else if ("replies".equals(tag)) {
    						// Passes 0 as the second argument to the inherited parseInt for both
    						// page numbers.
    						currentPage = parseInt((String)attr.get("currentPage"), 0);
    						totalPage = parseInt((String)attr.get("totalPage"), 0);
    						// The list exists only after a replies element; a reply before it
    						// makes add throw, and the catch returns false.
    						replies = new ArrayList();
    					}
    					else if ("reply".equals(tag)) {
    						ReplyModel model = (ReplyModel)fillFields(attr, new ReplyModel());
    						replies.add(model);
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

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}
}

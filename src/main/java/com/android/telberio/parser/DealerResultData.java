/*
 * Parses an XML list of dealers into Dealer objects once the base class's parse has accepted the
 * stream. The info tag goes through parseHeader, the dealers tag starts a new list, and each
 * dealer tag fills one Dealer from named attributes. The expected page type comes from the caller,
 * so one class serves every response shaped this way. The cancelled flag is polled before each
 * event, and a cancel returns false.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.vehiclemodel.Dealer;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class DealerResultData extends BaseResultData {
    private static final String TAG = DealerResultData.class.getSimpleName();
    
    /**
     * Null until a dealers tag is read; holds Dealer objects in document order.
     */
    private ArrayList dealers;
    
    /**
     * The caller supplies the page type, which is stored for the base class to check against.
     */
    public DealerResultData (String expect) {
        expectPageType = expect;
    }

    public ArrayList getDealers () {
        return dealers;
    }
    
    @Override
    public boolean parse(InputStream is) {
        if (!super.parse(is)) {
            return false;
        }
        
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            // /开始分析 xml //
            int eventType = parser.getEventType();
            String tag;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (cancelled) {
                    return false;
                }
                // The parser advances before the switch, so the first event handled is the one
                // after START_DOCUMENT.
                eventType = parser.next();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        if (tag.equals("info")) {
                            Map<String, String> map = parseAttributes(parser);
                            if (!parseHeader(map)) {
                                AppLog.logError(TAG, "parseInfoTag error...");
                                return false;
                            }
                        } else if ("dealers".equals(tag)) {
                            // The attributes of the dealers tag itself are never read here; only
                            // its children carry data.
                            dealers = new ArrayList();
                        } else if ("dealer".equals(tag)) {
                            Map<String, String> map = parseAttributes(parser);
                            
                            Dealer dealer = new Dealer();
                            // The id comes from the dealer_id attribute, not from an id attribute;
                            // a missing attribute gives null from the map.
                            dealer.setId(map.get("dealer_id"));
                            dealer.setAddress(map.get("address"));
                            dealer.setName(map.get("name"));
                            dealer.setPhone(map.get("phone"));
                            dealer.setPrice(map.get("price"));
                            
                            dealers.add(dealer);
                        }
                    // START_TAG falls through to this break, which just exits the switch.
                    case XmlPullParser.END_TAG:
                        break;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError(TAG, "parseXml error:" + e.toString());
            return false;
        }
    }
}

/*
 * Parses a parameter error reply: a reason, plus the vehicle fields named vin, vfn, rn and owner,
 * each with a length attribute. The field value is stored on this object while its len value goes
 * to a CityRule, so callers can read both the values sent back and the length rules. After the
 * base parse accepts the stream, every start tag's attributes are read once and matched by tag
 * name.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.CityRule;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ParamErrorResult extends BaseResultData {

    private static final String LOG_TAG = ParamErrorResult.class.getSimpleName();

    /**
     * Holds the reason attribute of the param_error tag; null until that tag is parsed.
     */
    private String reason;

    private String vin;
    private String vfn;
    private String rn;
    private String owner;

    /**
     * Built once with the argument 1 and updated in place by parse; getCityRule returns this same
     * instance.
     */
    private CityRule cityRule = new CityRule(1);

    public ParamErrorResult() {
        expectPageType = "param_error";
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public boolean parse(InputStream is) {
        if (!super.parse(is))
            return false;

        // 开始解析内容
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");

            int type = parser.getEventType();

            String name;
            // No cancellation check is made; only start tags are acted on.
            while (type != XmlPullParser.END_DOCUMENT) {
                type = parser.next();

                switch (type) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        Map map = parseAttributes(parser);

                        if ("info".equals(name)) {
                            if (!parseHeader(map)) {
                                AppLog.logError(LOG_TAG, "parseInfoTag error...");
                                return false;
                            }
                        } else if ("param_error".equals(name)) {
                            setReason((String) map.get("reason"));
                        } else if ("vin".equals(name)) {
                            // If one of these tags is repeated, its later value overwrites the
                            // earlier one.
                            setVin((String) map.get("vin"));
                            // The len attribute is passed on as a string, without conversion.
                            cityRule.setVinLen((String) map.get("len"));
                        } else if ("vfn".equals(name)) {
                            setVfn((String) map.get("vfn"));
                            cityRule.setVfnLen((String) map.get("len"));
                        } else if ("rn".equals(name)) {
                            setRn((String) map.get("rn"));
                            cityRule.setRnLen((String) map.get("len"));
                        } else if ("owner".equals(name)) {
                            setOwner((String) map.get("owner"));
                            cityRule.setOwnerLen((String) map.get("len"));
                        }

                        break;
                }
            }
        } catch (Exception e) {
            // An error ends parsing with false, keeping whatever fields were set before it.
            e.printStackTrace();
            AppLog.logError(LOG_TAG, "parseXml error:" + e.toString());
            return false;
        }

        return true;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVfn() {
        return vfn;
    }

    public void setVfn(String vfn) {
        this.vfn = vfn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRn() {
        return rn;
    }

    public String getOwner() {
        return owner;
    }

    public CityRule getCityRule() {
        return cityRule;
    }

}

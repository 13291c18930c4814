/*
 * Keeps a single shared table of URLs keyed by name, read from the XML file at CONFIG_PATH. The
 * file has one "info" element, which must have type "config" and error "0" and carries a
 * "nexttime" in yyyy-MM-dd HH:mm:ss form, and "item" elements that each map an "m" key to a "url".
 * shouldUpdate reads only nexttime and says whether that time has passed. getUrl loads the items
 * the first time it needs them and falls back to AccountUtils.getDefaultUrl whenever a key is null
 * or not found.
 */
package com.android.telberio.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.android.telberio.parser.BaseResultData;
import com.android.telberio.util.AccountUtils;
import com.android.telberio.util.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class UrlConfigInfo {
    public static final String CONFIG_PATH = StoragePaths.appDir + File.separator + "config";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UrlConfigInfo instance = null;
    /**
     * Stays null until loadUrlMap reaches an "item" element. If the file has no items, it stays
     * null, and getUrl tries to load the file again on every call.
     */
    private HashMap mUrlMap = null;

    private UrlConfigInfo() { }

    /**
     * Returns epoch milliseconds, or -1 when the text does not match the pattern. A missing or
     * unparseable nexttime always ends as -1 in readNextTime, either through this -1 or through
     * readNextTime's catch.
     */
    private static long parseDate(Context context, String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long time = -1;
        try {
            Date date = sdf.parse(dateStr);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    public static UrlConfigInfo getInstance() {
        if (instance == null) {
            instance = new UrlConfigInfo();
        }

        return instance;
    }

    /**
     * Returns true when readNextTime gives -1, which covers a missing file, a bad info header, no
     * info element or an unreadable date. Otherwise it is true only when the current time is
     * strictly after nexttime; an equal time gives false.
     */
    public static boolean shouldUpdate(Context context) {
        boolean bRet = false;

        long nextTime = readNextTime(context);
        if (nextTime == -1) { //文件不存在或者文件中nexttime无效。
            bRet = true;
        } else {
            long now = new Date().getTime();
            if (now > nextTime) {
                bRet = true;
            } else {
                bRet = false;
            }
        }

        return bRet;
    }

    /**
     * Only the first "info" element counts; the method returns as soon as it has read it. A file
     * with no "info" element runs to the end of the document and returns the initial -1. Any parse
     * or I/O exception also gives -1, and the finally block closes the stream on every path.
     */
    private static long readNextTime(Context context) {
        File config = new File(CONFIG_PATH);
        if (!config.exists()) {
            return -1;
        }

        long time = -1;

        InputStream in = null;
        try {
            in = new FileInputStream(config);
            XmlPullParser xmlParser = Xml.newPullParser();     
            xmlParser.setInput(in, "UTF-8");
            int eventType = xmlParser.getEventType();
            // END_DOCUMENT is checked before next() is called, so the loop stops once the parser
            // has returned the last event.
            while (true) {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                eventType = xmlParser.next();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String startTagName = xmlParser.getName();
                        if (startTagName.equals("info")) {
                            Map<String, String> attributes = BaseResultData.parseAttributes(xmlParser);

                            String type = attributes.get("type");
                            if (type == null || !type.equals("config")) {
                                return -1;
                            }

                            String error = attributes.get("error");
                            if (error == null || !error.equals("0")) {
                                return -1;
                            }

                            time = parseDate(context, attributes.get("nexttime"));
                            // 只读取第一个info节点
                            return time;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            return -1;
        }  finally {  
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();  
                }
            }
        }

        return time;
    }

    /**
     * Reads the whole file and adds each item whose "m" and "url" are both non-empty; a later
     * duplicate key overwrites an earlier one. It returns true even when no items were found. A
     * failed header check returns false, but items read before that point remain in mUrlMap.
     */
    private boolean loadUrlMap() {
        File config = new File(CONFIG_PATH);
        if (!config.exists()) {
            return false;
        }

        InputStream in = null; 
        try {
            in = new FileInputStream(config);
            XmlPullParser xmlParser = Xml.newPullParser();     
            xmlParser.setInput(in, "UTF-8");
            int eventType = xmlParser.getEventType();
            while (true) {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                eventType = xmlParser.next();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String startTagName = xmlParser.getName();
                        if (startTagName.equals("info")) {
                            Map<String, String> attributes = BaseResultData.parseAttributes(xmlParser);
                            String type = attributes.get("type");
                            if (type == null || !type.equals("config")) {
                                return false;
                            }

                            String error = attributes.get("error");
                            if (error == null || !error.equals("0")) {
                                return false;
                            }
                        } else if (startTagName.equals("item")) {
                            // Created at the first item rather than up front, which is why mUrlMap
                            // == null in getUrl means nothing has been loaded yet.
                            if (mUrlMap == null) {
								mUrlMap = new HashMap<String, String>();
                            }

                            Map<String, String> attributes = BaseResultData.parseAttributes(xmlParser);
                            String key = attributes.get("m");
                            String value = attributes.get("url");
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                mUrlMap.put(key, value);
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();  
                }
            }
        }

        return true;
    }

    /**
     * Synchronized, so concurrent first calls share one locked load attempt. Once mUrlMap exists,
     * the file is not read again, so changes to it after that are not picked up. For example, a
     * key that is not in the file gets AccountUtils.getDefaultUrl.
     */
    public synchronized String getUrl(String key) {
        String sRet = null;

        if (key == null) {
            sRet = AccountUtils.getDefaultUrl();
        } else if (mUrlMap == null) {
            if (loadUrlMap() && mUrlMap != null) {
                sRet = (String)mUrlMap.get(key);
                if (TextUtils.isEmpty(sRet)) {
                    sRet = AccountUtils.getDefaultUrl();
                }
            } else {
                sRet = AccountUtils.getDefaultUrl();
            }
        } else {
            sRet = (String)mUrlMap.get(key);
            if (TextUtils.isEmpty(sRet)) {
                sRet = AccountUtils.getDefaultUrl();
            }
        }

        return sRet;
    }
}

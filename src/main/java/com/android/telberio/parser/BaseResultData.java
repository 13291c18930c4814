/*
 * Parses the XML responses the server returns and holds the header values read from their info
 * element. Subclasses set expectPageType in their constructor, call parse here first as a guard,
 * then run their own pull loop and pass the info element's attribute map to parseHeader.
 * parseAttributes turns an element's attributes into a map, and fillFields copies such a map into
 * an object's fields by reflection. The cancelled flag is volatile, so another thread can call
 * setCancelled while a subclass loop reads the flag.
 */
package com.android.telberio.parser;

import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 服务器数据解析基类
 *
 */
public class BaseResultData {
    /**
     * 错误原因
     */
    private String errorTip = null;
    /**
     * 错误码
     */
    private int errorCode = -1;
    /**
     * 服务器返回数据类型
     */
    private String pageType = null;
    /**
     * 期望的服务器返回数据类型
     */
    protected String expectPageType = null;
    /**
     * 是否取消解析
     */
    protected volatile boolean cancelled = false;

    /**
     * 解析double
     *
     * @param str          xml数据中的字符串
     * @param defaultValue 默认值
     */
    protected static double parseDouble(String str, double defaultValue) {
        // A null string skips parsing, and malformed text is caught and falls through to the
        // default. For example, parseDouble("1.5", 0) gives 1.5 and parseDouble("abc", 0) gives 0.
        if (str != null) {
            try {
                return Double.parseDouble(str);
            } catch (NumberFormatException e) {
            }
        }

        return defaultValue;
    }

    /**
     * 解析float
     *
     * @param str          xml数据中的字符串
     * @param defaultValue 默认值
     */
    protected static float parseFloat(String str, float defaultValue) {
        // Follows the same rule as parseDouble: null or unparsable text yields defaultValue.
        if (str != null) {
            try {
                return Float.parseFloat(str);
            } catch (NumberFormatException e) {
            }
        }

        return defaultValue;
    }

    /**
     * 解析int
     *
     * @param str          xml数据中的字符串
     * @param defaultValue 默认值
     */
    protected static int parseInt(String str, int defaultValue) {
        // Integer.parseInt rejects decimals, so parseInt("3.0", 0) returns the default 0 rather
        // than 3.
        if (str != null) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
        }

        return defaultValue;
    }

    /**
     * 用xml数据填充实体字段
     */
    static Object fillFields(Map map, Object obj) {
        if (obj == null) {
            return null;
        }
        // Each key must match the name of a field declared directly on obj's class.
        // getDeclaredField does not search superclasses, so an inherited field name goes to the
        // NoSuchFieldException branch and is only logged.
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String name = (String) entry.getKey();
            String value = (String) entry.getValue();

            try {
                Field field = obj.getClass().getDeclaredField(name);

                // Lets private model fields be written without setters.
                field.setAccessible(true);

                // Only String, int/Integer, float/Float and double/Double fields are filled, and
                // fields of any other type are skipped silently. Numbers that fail to parse become
                // 0, so a value of "n/a" for an int field stores 0.
                Class type = field.getType();
                if (type == String.class) {
                    field.set(obj, value);
                } else if (type == int.class || type == Integer.class) {
                    field.set(obj, parseInt(value, 0));
                } else if (type == float.class || type == Float.class) {
                    field.set(obj, parseFloat(value, 0));
                } else if (type == double.class || type == Double.class) {
                    field.set(obj, parseDouble(value, 0));
                }
            } catch (NoSuchFieldException e) {
                AppLog.logError("BaseResultData", "field " + name
                        + " not found");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Returns the same instance it was given, which lets callers create, fill and cast the
        // object in one expression.
        return obj;
    }

    /**
     * 转换xml节点属性数据为map
     */
    public static Map parseAttributes(XmlPullParser parser) {
        // Keys are attribute names and values are their raw strings. An element with no attributes
        // gives an empty map, not null.
        Map map = new HashMap();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }

        return map;
    }

    /**
     * 取消解析
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * 解析基类，检查页面类型
     *
     * @param input xml 数据
     */
    public boolean parse(InputStream input) {
        // A null stream returns false, so subclasses stop before they create a parser.
        if (input == null) {
            return false;
        }
        // Throws instead of returning false. Every subclass constructor must therefore set
        // expectPageType, and this is thrown before the subclass try block, so its catch does not
        // absorb it.
        if (expectPageType == null) {
            throw new RuntimeException(
                    "mExpectPageType is not initialized, you should init it first");
        }

        return true;
    }

    /**
     * 检查页面类型是否正确
     */
    protected boolean parseHeader(Map head) {
        if (head == null) {
            return false;
        }

        // The match is exact and case-sensitive, so a type of "Bbs_search" fails a parser that
        // expects "bbs_search".
        pageType = (String) head.get("type");
        if (pageType == null || !pageType.equals(expectPageType)) {
            AppLog.logError("BaseResultData", "xml type error:" + pageType);
            return false;
        }

        // The error attribute is required even when it signals success.
        String errorCodeStr = (String) head.get("error");
        if (errorCodeStr == null) {
            AppLog.logError("BaseResultData", "xml error code wrong");
            return false;
        }

        // Non-numeric text such as "ok" throws NumberFormatException, which reaches the subclass
        // catch and makes parse return false. errorCode stays -1 until a header with a valid code
        // is read, and errorTip is null when detail is absent.
        errorCode = Integer.valueOf(errorCodeStr);
        errorTip = (String) head.get("detail");

        return true;
    }

    public String getErrorTip() {
        return errorTip;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "BaseResultData [mErrorTip=" + errorTip + ", mErrorCode="
                + errorCode + ", mPageType=" + pageType
                + ", mExpectPageType=" + expectPageType + "]";
    }
}

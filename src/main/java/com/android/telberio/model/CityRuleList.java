/*
 * Reads a province-and-city rule file, from the app's assets or its private files, into one flat
 * list of CityRule rows. The list opens with two fixed rows, an empty province row and a city row
 * showing a locating message with code "-1", followed by each province element and the city
 * elements after it. Every row's belongTo holds the list index of the province before it. All
 * parsing happens in the constructor; findCityByName then searches the city rows of the finished
 * list.
 */
package com.android.telberio.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.android.telberio.parser.BaseResultData;
import com.android.telberio.util.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CityRuleList {
    private final String TAG = "NewCityRuleList";
    /**
     * Raw list of CityRule; null until parseRules receives an open stream, so it stays null when
     * the file could not be opened.
     */
    private ArrayList mRuleList = null;
    private int mType = 0;
    private boolean mIsParserSuccess = false;

    /**
     * Type 0 reads an asset and 1 a private app file; any other type opens nothing, so parseRules
     * only logs. IO and XML errors are printed, not thrown, which leaves isParserSuccess false.
     */
    public CityRuleList(Context context, int type, String file){
        mType = type;
        InputStream is = null;
        try {
            // 0: asset file, 1: app private file
            if (mType == 0) {
                is = context.getAssets().open(file);
            } else if (mType == 1){
                is = context.openFileInput(file);
            }
            parseRules(is);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including after a parse error.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    private void parseRules(InputStream in) throws IOException, XmlPullParserException {
        if (null != in) {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(in, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            
            // Starts at 0, so a city appearing before any province points at the default row.
            int currentLevelIndex = 0;
            mRuleList = new ArrayList();
            CityRule defaultRule = new CityRule(0);
            defaultRule.setName("");
            defaultRule.setBelongTo(0);
            
            CityRule locatingRule = new CityRule(1);
            locatingRule.setName("正在定位城市...");
            locatingRule.setCityCode("-1");
            locatingRule.setBelongTo(0);
            
            // The two fixed rows take indexes 0 and 1, so the first province from the file lands
            // at index 2.
            mRuleList.add(defaultRule);
            mRuleList.add(locatingRule);
            while(eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType) {
                    case XmlPullParser.START_TAG :
                        String startTag = xmlPullParser.getName();
                        if ("province".equals(startTag)) {
                            // Example: the first province gets index 2 and stores 2 as its own
                            // belongTo; the cities after it store 2 as well until the next
                            // province starts.
                            currentLevelIndex = mRuleList.size();
                            Map<String,String> attributes = BaseResultData.parseAttributes(xmlPullParser);
                            CityRule provinceRule = new CityRule(0);
                            provinceRule.setName(attributes.get("name"));
                            provinceRule.setBelongTo(currentLevelIndex);
                            mRuleList.add(provinceRule);
                        } else if ("city".equals(startTag)) {
                            Map<String, String> cityAttributes = BaseResultData.parseAttributes(xmlPullParser);
                            CityRule cityRule = new CityRule(1);
                            cityRule.setName(cityAttributes.get("name"));
                            cityRule.setShortName(cityAttributes.get("short_name"));
                            cityRule.setCityCode(cityAttributes.get("code"));
                            cityRule.setPy(cityAttributes.get("py"));
                            // If the map returns null for an absent attribute, the setter treats
                            // it as blank and clears that field's hint.
                            cityRule.setVinLen(cityAttributes.get("vin"));
                            cityRule.setVfnLen(cityAttributes.get("vfn"));
                            cityRule.setRnLen(cityAttributes.get("rn"));
                            cityRule.setOwnerLen(cityAttributes.get("owner"));
                            cityRule.setBelongTo(currentLevelIndex);
                            mRuleList.add(cityRule);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        xmlPullParser.getName();

                        break;
                }
                eventType = xmlPullParser.next();
            }
            // Set only after the loop reaches END_DOCUMENT; a parse error midway leaves it false
            // while the rows added so far stay in the list.
            mIsParserSuccess = true;
        } else {
            AppLog.logError(TAG, "file is not found!");
        }
    }
    
    public boolean isParserSuccess()
    {
        return mIsParserSuccess;
    }
    
    public ArrayList getRuleList()
    {
        return mRuleList;
    }
    
    /**
     * @description：根据name查找某个城市的规则
     * @return name为空或者找不到规则时，返回null
     */
    public CityRule findCityByName(String name)
    {
        CityRule rule = null;
        if (!TextUtils.isEmpty(name))
        {
            for(Iterator it = mRuleList.iterator(); it.hasNext();)
            {
                rule = (CityRule)it.next();
                if (rule.getType() != 1)
                {
                    continue;
                }
                int len1 = name.length();
                int len2 = rule.getName().length();
                if (len1 == len2)
                {
                    if (name.equals(rule.getName()))
                    {
                        return rule;
                    }
                }
                else if (len1 > len2)
                {
                    if (name.contains(rule.getName()) && name.startsWith(rule.getName()))
                    {
                        return rule;
                    }
                } else {
                    if (rule.getName().contains(name) && rule.getName().startsWith(name))
                    {
                        return rule;
                    }
                }
            }
            rule = null;
        }
        return rule;
    }
}

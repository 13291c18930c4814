/*
 * Combines static helpers that store and read the selected city in SharedPreferences with a plain
 * holder for one item's id, picture, title, date and comment count. A city saved through saveCity
 * in the "information_city" file wins; when that value is missing or empty, the getters fall back
 * to keys in the "home_setting" file.
 */
package com.android.telberio.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

public class InformationModel {

    /**
     * Example: with no saved code and no "currentCityCode" key, this yields "3"; with no saved
     * code but a stored home code, that home code is returned.
     */
    public static String getCurrentCityCode(Context context) {
        String code = getSavedCityCode(context);
        if (TextUtils.isEmpty(code)) {
            SharedPreferences sharedPref = context.getSharedPreferences("home_setting", Context.MODE_PRIVATE);
            return sharedPref.getString("currentCityCode", "3"); 
        }
        return code;
    }

    public static void saveCity(Context context, String cityName, String cityCode) {
        SharedPreferences sharedPref = context.getSharedPreferences("information_city",
                Context.MODE_PRIVATE);
        Editor editor = sharedPref.edit();
        // Both keys go into one commit, which writes synchronously, so the name and code are saved
        // together.
        editor.putString("cityCode", cityCode).putString("city", cityName).commit();
    }

    /**
     * Checked separately from the code, so a saved code with no saved name still falls back to
     * "currentCity", which defaults to empty.
     */
    public static String getCurrentCityName(Context context) {
        String city = getSavedCity(context);
        if (TextUtils.isEmpty(city)) {
            SharedPreferences sharedPref = context.getSharedPreferences("home_setting", Context.MODE_PRIVATE);
            return sharedPref.getString("currentCity", ""); 
        }
        return city;
    }

    private static String getSavedCityCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("information_city",
                Context.MODE_PRIVATE);
        // Default null marks an unset key; the callers treat an empty saved value the same way.
        return sharedPref.getString("cityCode", null);
    }

    private static String getSavedCity(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("information_city",
                Context.MODE_PRIVATE);
        return sharedPref.getString("city", null);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    private String id;

    private String pic;

    private String title;

    private String date;

    private String comments;

}

/*
 * Keeps this device's push tags in the push_tags SharedPreferences file as three strings: a city
 * tag, car tags and server tags. Sets are stored joined with the ##split## marker and read back by
 * splitTags. The save methods write only when the new set differs from the stored one and report
 * whether they wrote. getAllTags merges all three into one set.
 */
package com.android.telberio.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.android.telberio.model.UserCarInfo;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.PinyinUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class PushTagUtils {
	
	/**
	 * Appends the marker after every tag, so {a, b} becomes a##split##b##split## in set iteration
	 * order; a null or empty set gives an empty string.
	 */
	private static String joinTags(HashSet<String> tags) {
		String ret = "";
		if (tags == null || tags.size() == 0) {
			return ret;
		}
		for (String tag: tags) {
			ret += tag + "##split##";
		}
		return ret;
	}
	
	public static HashSet<String> getAllTags(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(
				"push_tags", Context.MODE_PRIVATE);
		String geoTag = pref.getString("city_tag", "");
		String carTag = pref.getString("car_tag", "");
		String srvTag = pref.getString("server_tag", "");
		AppLog.logInfo("TagUtils", "geo:" + geoTag + " car:" + carTag + " srv:" + srvTag);
		HashSet<String> carTags = splitTags(carTag);
		HashSet<String> srvTags = splitTags(srvTag);
		HashSet<String> allTags = new HashSet<String>();
		allTags.addAll(srvTags);
		allTags.addAll(carTags);
		// The city tag is added as a single element without splitting.
		allTags.add(geoTag);
		return allTags;
	}
	
	private static HashSet<String> splitTags(String tags) {
		HashSet<String> tagSet = new HashSet<String>();
		if (TextUtils.isEmpty(tags)) {
			return tagSet;
		}
		// String.split drops trailing empty strings, so a##split##b##split## yields exactly {a,
		// b}.
		String[] tagArray = tags.split("##split##");
		if (tagArray == null || tagArray.length == 0) {
			return tagSet;
		}
		for (String tag : tagArray) {
			tagSet.add(tag);
		}
		return tagSet;
	}
	
	public static void saveCityTag(Context ctx, String city) {
		SharedPreferences pref = ctx.getSharedPreferences(
				"push_tags", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("city_tag", "geo_" + PinyinUtils.toPinyin(city));
		editor.commit();
	}
	
	public static boolean saveServerTags(Context ctx, HashSet<String> tagSet) {
		if (tagSet == null) {
			return false;
		}
		boolean ret = false;
		SharedPreferences pref = ctx.getSharedPreferences(
				"push_tags", Context.MODE_PRIVATE);
		String oldTags = pref.getString("server_tag", "");
		HashSet<String> oldTagSet = splitTags(oldTags);
		// Sets compare without order, so the same tags in another order cause no write and return
		// false.
		if (oldTagSet == null || !tagSet.equals(oldTagSet)) {
			Editor editor = pref.edit();
			editor.putString("server_tag", joinTags(tagSet));
			editor.commit();
			ret = true;
		}
		return ret;
	}
	
	/**
	 * For a plate, builds wz_ plus the pinyin of its first character plus its second character,
	 * and cp_ plus that same part plus its last character. A one-character plate throws inside the
	 * try, which leaves the result null.
	 */
	private static String[] buildCarTags(Context ctx, UserCarInfo car) {
		String lpn = car.getLpn();
		if (TextUtils.isEmpty(lpn)) {
			return null;
		}
		String[] ret = null;
		try {
			String prefix = PinyinUtils.toPinyin(lpn.substring(0, 1));
			ret = new String[] {
					"wz_" + prefix + lpn.substring(1, 2),
					"cp_" +
						prefix + lpn.substring(1, 2) +
						lpn.substring(lpn.length() - 1)
			};
			AppLog.logInfo("TagUtils", "tag:" + ret[0] + ret[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static boolean saveCarTags(Context ctx) {
		boolean ret = false;
		SharedPreferences pref = ctx.getSharedPreferences(
				"push_tags", Context.MODE_PRIVATE);
		String old = pref.getString("car_tag", "");
		HashSet<String> oldSet = splitTags(old);
		// The new set is rebuilt from every stored car.
		HashSet<String> newSet = collectCarTags(ctx);
		if (oldSet == null || !newSet.equals(oldSet)) {
			Editor editor = pref.edit();
			editor.putString("car_tag", joinTags(newSet));
			editor.commit();
			ret = true;
		}
		return ret;
	}
	
	private static HashSet<String> collectCarTags(Context ctx) {
		HashSet<String> tagSet = new HashSet<String>();
		ArrayList<UserCarInfo> cars = UserCarInfo.loadAllCars(ctx);
		if (cars == null || cars.size() == 0) {
			return tagSet;
		}
		// Cars without a plate, or whose tags could not be built, are skipped; identical tags from
		// several cars collapse in the set.
		for (UserCarInfo car : cars) {
			String[] arrs = buildCarTags(ctx, car);
			if (arrs == null) {
				continue;
			}
			tagSet.add(arrs[0]);
			tagSet.add(arrs[1]);
		}
		return tagSet;
	}

}

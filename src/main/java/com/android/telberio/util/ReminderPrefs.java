/*
 * Persists state for a first-time reminder in the private "remind" SharedPreferences file, namely
 * the time of entry and whether a wz query succeeded, and sends analytics events for showing the
 * reminder and for clicking or removing it, tagged with the login id when there is one.
 */
package com.android.telberio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.telberio.model.UserInfo;

/**
 * 第一次提示数据持久化相关
 */
public class ReminderPrefs {
	/**
	 * Overwrites enter_time on every call; commit writes synchronously and its result is not
	 * checked.
	 */
	public static void markEnterTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("remind",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("enter_time", System.currentTimeMillis());
		editor.commit();
	}

	/**
	 * 取得第一次进入的事件，不存在则返回-1
	 */
	public static long getEnterTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("remind",
				Context.MODE_PRIVATE);
		return prefs.getLong("enter_time", -1);
	}

	/**
	 * This class only ever sets the flag to true; no method here clears it.
	 */
	public static void markQueryWzSucceeded(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("remind",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("query_wz_succ", true);
		editor.commit();
	}

	public static boolean isQueryWzSucceeded(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("remind",
				Context.MODE_PRIVATE);
		return prefs.getBoolean("query_wz_succ", false);
	}

	/**
	 * Empty, so the log calls below have no effect.
	 */
	public static void log(String msg) {
	}

	public static void sendShowEvent(Context context) {
		String userId = UserInfo.getLoginId(context);
		log("send show event");
		// A null, empty or "-1" login id counts as no user and the event is sent without an extra
		// string; otherwise the id is passed as the event's extra string.
		if (userId == null || userId.length() == 0 || userId.equals("-1")) {
			com.umeng.analytics.MobclickAgent.onEvent(context, "remind_show");
		} else {
			com.umeng.analytics.MobclickAgent.onEvent(context, "remind_show", userId);
		}
	}

	public static void sendClickOrRemoveEvent(Context context) {
		String userId = UserInfo.getLoginId(context);
		log("send click or remove event");
		// Same user-id rule as sendShowEvent.
		if (userId == null || userId.length() == 0 || userId.equals("-1")) {
			com.umeng.analytics.MobclickAgent.onEvent(context, "remind_click_or_remove");
		} else {
			com.umeng.analytics.MobclickAgent.onEvent(context, "remind_click_or_remove", userId);
		}
	}
}

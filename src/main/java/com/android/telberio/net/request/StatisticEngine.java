/*
 * Reports one named statistics event by URL-encoding the event name and each entry of the optional
 * parameter map, then appending them to the base URL as query pairs. The constructor rejects an
 * empty event name, so buildUrl always has a name to encode.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.SimpleResultData;
import com.android.telberio.util.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * 统计事件
 */
public class StatisticEngine extends BaseNetEngine{

	private String eventName; // 事件名
	private Map params; // 上报参数
	
	public StatisticEngine(String event, Map params) {
		if (TextUtils.isEmpty(event)) {
			throw new IllegalArgumentException("event can not be empty");
		}
		this.eventName = event;
		this.params = params;
		resultData = new SimpleResultData("pub_statistic");
	}

	@Override
	protected String buildUrl(Context context) {
		String url = super.buildUrl(context);
		if (url == null) {
			return null;
		}
		// 事件名
		try {
			url += "&event=" + URLEncoder.encode(eventName, "UTF-8");
		} catch (Exception e) {
		}
		// 参数
		if (params == null || params.size() == 0) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		Set<Map.Entry> ss = params.entrySet();
		for (Map.Entry entry : ss) {
			String key, value;
			try {
				// Keys and values are cast to String, so a map holding any other type throws
				// ClassCastException here.
				key = URLEncoder.encode(
						(String) entry.getKey(), "UTF-8");
				value = URLEncoder.encode(
						(String) entry.getValue(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// After an encoding failure the loop stops, so this entry and all later ones are
				// left off the URL.
				break;
			}
			sb.append("&").append(key).append("=").append(value);
		}
		AppLog.logInfo("StatisticNetEngine", "url:"+sb.toString());
		return sb.toString();
	}
	@Override
	protected String getAction() {
		return "pub_statistic";
	}


}

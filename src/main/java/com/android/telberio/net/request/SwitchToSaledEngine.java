/*
 * Marks one car as sold by adding its id as car_id to the base URL. It uses '?' or '&' depending
 * on whether the base URL already has a query, and a null base URL yields null.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.SimpleResultData;

/**
 * 将一辆买入的车标记为已卖出
 */
public class SwitchToSaledEngine extends BaseNetEngine {

	private String carId; // 车辆id
	
	public SwitchToSaledEngine(String carId) {
		requestMode = 0;
		this.carId = carId;
		resultData = new SimpleResultData("uc_switchtosaled");
	}
	
	@Override
	protected String buildUrl(Context context) {
		String url = super.buildUrl(context);
		if (url == null) {
			return null;
		}
		if (url.indexOf("?") > 0) {
			url += "&car_id=" + carId;
		} else {
			url += "?car_id=" + carId;
		}
		return url;
	}
	
	@Override
	protected String getAction() {
		return "uc_switchtosaled";
	}

}

/*
 * Requests the details of one used car. The base URL gets car_id, joined with '?' or '&' as the
 * base URL requires, followed by the from value.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.UsedCarDetailResultData;

/**
 * 二手车详情
 */
public class UcCarDetailEngine extends BaseNetEngine {

	private int from; // 来源
	private String carId;
	public UcCarDetailEngine(String carId, int from) {
		requestMode = 0;
		resultData = new UsedCarDetailResultData();
		this.carId = carId;
		this.from = from;
	}

	@Override
	protected String getAction() {
		return "uc_car_detail";
	}

	@Override
	public String buildUrl(Context context) {
		String url = super.buildUrl(context);
		if (url.indexOf("?") > 0) {
			url += "&car_id=" + carId;
		} else {
			url += "?car_id=" + carId;
		}
		// from always follows car_id, so '&' is always the right joiner here.
		url += "&from=" + from;
		return url;
	}
}

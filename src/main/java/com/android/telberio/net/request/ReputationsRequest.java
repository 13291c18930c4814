/*
 * Builds the URL for the cardb_reputations action by appending car_id, level and pageIndex to the
 * inherited base URL, and parses the reply into a CardbReputationResult.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.CardbReputationResult;

public class ReputationsRequest extends BaseNetEngine {
	private String carId;
	private int level;
	private int pageIndex;
	
	
	public ReputationsRequest(String carId, int level, int pageIndex) {
		requestMode = 0;
		resultData = new CardbReputationResult();
		this.carId = carId;
		this.level = level;
		this.pageIndex = pageIndex;
	}
	
	@Override
	protected String getAction() {
		return "cardb_reputations";
	}
	
	@Override
	protected String buildUrl(Context context) {
		String url = super.buildUrl(context);
		
		if(TextUtils.isEmpty(url)) {
			return null;
		}
		
		// Every parameter is joined with '&', so the base URL must already carry a query. carId is
		// appended unencoded.
		url = url + "&" + "car_id" + "=" + carId;
		url = url + "&" + "level" + "=" + level;
		url = url + "&" + "pageIndex" + "=" + pageIndex;
		
		return url;
	}
}

/*
 * Fetches the user's level and points with the base request and no added parameters, parsing the
 * reply with UserLevelResultData.
 */
package com.android.telberio.net.request;

import com.android.telberio.parser.UserLevelResultData;

/**
 * 获取用户等级及积分
 */
public class UserLevelEngine extends BaseNetEngine {

	public UserLevelEngine() {
		resultData = new UserLevelResultData();
	}
	@Override
	protected String getAction() {
		return "user_level";
	}
}

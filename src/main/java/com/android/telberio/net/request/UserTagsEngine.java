/*
 * Fetches the user's tags with the base request and adds no parameters. The context is handed to
 * UserTagResultData, which parses the reply.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.UserTagResultData;

/**
 * 用户标签类
 */
public class UserTagsEngine extends BaseNetEngine {
	
	public UserTagsEngine(Context context) {
		requestMode = 0;
		resultData = new UserTagResultData(context);
	}

	@Override
	protected String getAction() {
		return "user_tags";
	}

}

package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.UserLoginResultData;
import com.android.telberio.util.AppLog;

/**
 * 用户登录类
 */
public class UserLoginEngine extends BaseNetEngine {

	private String username;
	private String password;
	
	public UserLoginEngine(String username, String password) {
		requestMode = 1;
		resultData = new UserLoginResultData();
		this.username = username;
		this.password = password;
	}

	@Override
	protected String getAction() {
		return "user_login";
	}

	@Override
	protected String getPostBody(Context context) {
		// Sends un and pw as they are, without URL encoding.
		String body = "";
		body += "un=" + username;
		body += "&pw=" + password;
		
		// 不记录密码
		AppLog.logInfo("UserLoginNetEngine", "post data:un=" + username);
		return body;
	}
}

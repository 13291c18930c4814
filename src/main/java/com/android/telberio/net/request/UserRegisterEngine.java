package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.UserRegisterResultData;

/**
 * 用户注册类
 */
public class UserRegisterEngine extends BaseNetEngine {

	private String username;
	private String password;
	
	public UserRegisterEngine(String username, String password) {
		requestMode = 1;
		resultData = new UserRegisterResultData();
		this.username = username;
		this.password = password;
	}
	
	@Override
	protected String getAction() {
		return "user_register";
	}

	@Override
	protected String getPostBody(Context context) {
		// Sends un and pw as they are, without URL encoding, and logs nothing.
		String body = "";
		body += "un=" + username;
		body += "&pw=" + password;
		return body;
	}
	
}

/*
 * Logs a user in by POST. The body holds the URL-encoded user name and password, and only the user
 * name is written to the log.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.UserLoginResultData;
import com.android.telberio.util.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户登录类
 */
public class UserLoginEngine extends BaseNetEngine {

	private String username;
	private String password;
	
	public UserLoginEngine(String username, String password) {
		// requestMode 1 is the POST mode, as ViolationQueryEngine.load shows, so the credentials
		// travel in getPostBody.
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
		// un and pw are URL-encoded, as ModifyPasswordRequest sends them, so a password with
		// '+', '&' or '%' arrives as typed.
		String body = "";
		try {
			// If encoding fails, the body keeps whatever was built before the failure, which may
			// be empty or lack pw.
			body += "un=" + URLEncoder.encode(username, "UTF-8");
			body += "&pw=" + URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// 不记录密码
		AppLog.logInfo("UserLoginNetEngine", "post data:un=" + username);
		return body;
	}
}

/*
 * Registers a user with a POST body of URL-encoded un and pw pairs, e.g. name "a b" and password
 * "x&y" give "un=a+b&pw=x%26y".
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.UserRegisterResultData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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
		// un and pw are URL-encoded, as UserLoginEngine sends them; nothing is logged.
		String body = "";
		try {
			// Each value is encoded on its own, so a '&' or '=' inside it cannot start a new pair.
			body += "un=" + URLEncoder.encode(username, "UTF-8");
			body += "&pw=" + URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return body;
	}
	
}

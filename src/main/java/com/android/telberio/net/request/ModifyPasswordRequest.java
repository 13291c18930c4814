/*
 * Changes the user's password under "modify_pw", sending the old and new passwords in the request
 * body instead of the URL and parsing the reply with ChangePwdParser.
 */
package com.android.telberio.net.request;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.android.telberio.parser.ChangePwdParser;

/**
 * 密码修改.
 * 
 */
public class ModifyPasswordRequest extends BaseNetEngine {
	private String oldPassword;
	private String password;

	public ModifyPasswordRequest(String oldPw, String newPw) {
		super();
		requestMode = 1;
		resultData = new ChangePwdParser();
		oldPassword = oldPw;
		password = newPw;
	}

	@Override
	protected String getAction() {
		return "modify_pw";
	}

	@Override
	protected String getPostBody(Context context) {
		// The body is form-encoded: old "a b" and new "c&d" yield "old_pw=a+b&pw=c%26d". If
		// encoding throws partway, the body holds only what was added before the exception.
		String body = "";
		try {
			body += "old_pw=" + URLEncoder.encode(oldPassword, "UTF-8");
			body += "&pw=" + URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return body;
	}
}

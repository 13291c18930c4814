/*
 * Sends the user's extra profile fields as query pairs through appendParam. The nickname is sent
 * only when non-empty, and un, gender and email are always sent.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.SimpleResultData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户补充个人信息
 */
public class UserCompleteInfoEngine extends BaseNetEngine {

	private String userName; // 用户名
	private String nickname; // 昵称
	private int gender; // 性别
	private String email; // 邮箱
	
	public UserCompleteInfoEngine(String nickname, String userName, int gender, String email) {
		requestMode = 0;
		resultData = new SimpleResultData("user_complete_info_v3");
		this.nickname = nickname;
		this.userName = userName;
		this.gender = gender;
		this.email = email;
	}
	@Override
	protected String buildUrl(Context context) {
		String url = super.buildUrl(context);
		if (!TextUtils.isEmpty(nickname)) {
			try {
				// A failed nickname encoding only leaves the nickname out, and the other fields
				// are still sent.
				url = appendParam(url, "nickname", 
						URLEncoder.encode(nickname, "UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		// un, gender and email share one try block, so an encoding failure skips the remaining
		// pairs. A null userName or email makes URLEncoder throw NullPointerException, which this
		// catch does not take.
		try {
			url = appendParam(url, "un", 
					URLEncoder.encode(userName, "UTF-8"));
			url = appendParam(url, "gender", gender+"");
			url = appendParam(url, "email", 
					URLEncoder.encode(email, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}
	@Override
	protected String getAction() {
		return "user_complete_info_v3";
	}

}

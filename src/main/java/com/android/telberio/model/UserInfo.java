/*
 * Keeps the user's profile in an app-private SharedPreferences file and mirrors it in a plain
 * Serializable bean. Static methods read and write that file directly: save and loadFromPrefs move
 * the whole profile, while saveUserId, getUserId and hasUserId handle a separate user id key that
 * the profile methods never touch. Login state rests on the registration id key alone, which is
 * present after save with a non-null login id and gone after clear.
 */
package com.android.telberio.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private String mUserLogInId;

	private String mName;

	private String mEmail;

	/**
	 * Plain int with no range check; loadFromPrefs defaults it to 1 when the key is absent.
	 */
	private int mGender;

	private String mNickName;

	private String mUserName;

	private String mNickNameStatus;

	private String mScore;

	private int mLevel;

	/**
	 * Every static method opens this one preferences file, so all keys below share one namespace.
	 */
	private static final String PREFERENCES = "userinfo";

	private static final String PREF_KEY_USERID = "userid";

	private static final String PREF_KEY_USERREGID = "user_reg_id";

	private static final String PREF_KEY_NAME = "name";

	private static final String PREF_KEY_USERNAME = "user_name";

	private static final String PREF_KEY_EMAIL = "email";

	private static final String PREF_KEY_GENDER = "gender";

	private static final String PREF_KEY_NICKNAME = "nick_name";

	private static final String PREF_KEY_NICKNAME_STATUS = "nickname_status";

	private static final String PREF_KEY_SCORE = "score";

	private static final String PREF_KEY_LEVEL = "level";

	/**
	 * Missing string keys come back null, gender falls back to 1 and level falls back to 0. The
	 * user id key is not read, so the returned bean never carries it.
	 */
	public static UserInfo loadFromPrefs(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFERENCES, Context.MODE_PRIVATE);

		String userRegId = preferences.getString(PREF_KEY_USERREGID, null);
		String name = preferences.getString(PREF_KEY_NAME, null);
		String email = preferences.getString(PREF_KEY_EMAIL, null);
		String userName = preferences.getString(PREF_KEY_USERNAME, null);
		int gender = preferences.getInt(PREF_KEY_GENDER, 1);
		String nickName = preferences.getString(PREF_KEY_NICKNAME, null);
		String nickName_status = preferences.getString(
				PREF_KEY_NICKNAME_STATUS, null);
		String score = preferences.getString(PREF_KEY_SCORE, null);
		int level = preferences.getInt(PREF_KEY_LEVEL, 0);

		UserInfo userInfo = new UserInfo();
		userInfo.setEmail(email);
		userInfo.setName(name);
		userInfo.setUserName(userName);
		userInfo.setUserLogInId(userRegId);
		userInfo.setGender(gender);
		userInfo.setNickName(nickName);
		userInfo.setNickNameStatus(nickName_status);
		userInfo.setScore(score);
		userInfo.setLevel(level);
		return userInfo;
	}

	/**
	 * Writes all nine profile keys in one editor and commits synchronously; the commit result is
	 * not checked. A null string value, such as a null login id, removes its key instead of
	 * storing null, which makes isLoggedIn false afterwards.
	 */
	public static void save(Context context, UserInfo info) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFERENCES, Context.MODE_PRIVATE);
		preferences.edit().putString(PREF_KEY_USERREGID, info.getUserLogInId())
				.putString(PREF_KEY_NAME, info.getName())
				.putString(PREF_KEY_EMAIL, info.getEmail())
				.putString(PREF_KEY_USERNAME, info.getUserName())
				.putInt(PREF_KEY_GENDER, info.getGender())
				.putString(PREF_KEY_NICKNAME, info.getNickName())
				.putString(PREF_KEY_NICKNAME_STATUS, info.getNickNameStatus())
				.putString(PREF_KEY_SCORE, info.getScore())
				.putInt(PREF_KEY_LEVEL, info.getLevel())
				.commit();
	}

	public static void saveUserId(Context context, String userId) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFERENCES, Context.MODE_PRIVATE);
		// Stored under its own key, which clear does not remove.
		preferences.edit().putString(PREF_KEY_USERID, userId).commit();
	}

	/**
	 * 从设置中读取用户注册ID
	 * 
	 * @param ctx
	 *            Context
	 * @return 用户注册ID
	 */
	public static String getUserRegId(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFERENCES,
				Context.MODE_PRIVATE);
		return preferences.getString(PREF_KEY_USERREGID, null);
	}

	/**
	 * 检查用户是否已经登录
	 * 
	 * @param ctx
	 *            Context
	 * @return true，已登录<br>
	 *         false，未登录<br>
	 */
	public static boolean isLoggedIn(Context ctx) {
		// Only the presence of the registration id counts; saveUserId alone does not make this
		// true.
		return getUserRegId(ctx) != null;
	}

	/**
	 * 清除用户信息
	 * 
	 * @param ctx
	 *            Context
	 */
	public static void clear(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES,
				Context.MODE_PRIVATE);
		// Removes the registration id, user name, email, name and gender only; nickname, nickname
		// status, score, level and the separate user id stay in the file.
		settings.edit().remove(PREF_KEY_USERREGID)
				.remove(PREF_KEY_USERNAME).remove(PREF_KEY_EMAIL)
				.remove(PREF_KEY_NAME).remove(PREF_KEY_GENDER).commit();
	}

	/**
	 * 检查设置文件中是否存在USERID参数
	 * 
	 * @param ctx
	 *            Context
	 * @return true USERID已存在<br>
	 *         false USERID不存在<br>
	 */
	public static boolean hasUserId(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFERENCES,
				Context.MODE_PRIVATE);
		// "-1" is the absent marker, so a stored id of "-1" also reads as missing.
		String userId = preferences.getString(PREF_KEY_USERID, "-1");
		return !"-1".equals(userId);
	}

	/**
	 * 从设置中读取用户ID<br>
	 * 
	 * @param context
	 *            Context
	 * @return 用户ID<br>
	 */
	public static String getUserId(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(
				PREFERENCES, Context.MODE_PRIVATE);
		// Returns "-1", not null, when no user id was saved.
		return prefs.getString(PREF_KEY_USERID, "-1");
	}

	/**
	 * 获取登录ID
	 * 
	 * @param context
	 *            Context
	 * @return 用户登录ID
	 */
	public static String getLoginId(Context context) {
		// Prefers the registration id and falls back to getUserId: with no registration id and a
		// saved user id "42", the result is "42"; with neither, it is "-1".
		String loginId = null;
		loginId = getUserRegId(context);
		if (loginId == null) {
			loginId = getUserId(context);
			if (loginId == null) {
				loginId = null;
			}
		}
		return loginId;
	}

	public String getUserLogInId() {
		return mUserLogInId;
	}

	public void setGender(int gender) {
		this.mGender = gender;
	}

	public void setUserLogInId(String mUserLogInId) {
		this.mUserLogInId = mUserLogInId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String mEmail) {
		this.mEmail = mEmail;
	}

	public int getGender() {
		return mGender;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setNickName(String nickName) {
		this.mNickName = nickName;
	}

	public String getNickName() {
		return mNickName;
	}

	public void setNickNameStatus(String nickNameStatus) {
		this.mNickNameStatus = nickNameStatus;
	}

	public String getNickNameStatus() {
		return mNickNameStatus;
	}

	/**
	 * The score and level of the last user_level answer; null and 0 until one has come.
	 */
	public String getScore() {
		return mScore;
	}

	public void setScore(String score) {
		mScore = score;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setLevel(int level) {
		mLevel = level;
	}
}

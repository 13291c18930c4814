package com.android.telberio.util;

import com.google.gson.Gson;

/**
 * JSON 解析: one shared Gson that turns a JSON text into an object of the given class.
 */
public class JsonUtil {
	private static JsonUtil instance = null;

	private Gson gson = new Gson();

	public static synchronized JsonUtil getInstance() {
		if (instance == null) {
			instance = new JsonUtil();
		}
		return instance;
	}

	/**
	 * Throws JsonSyntaxException when the text is no JSON of that shape; null text gives null.
	 */
	public Object fromJson(String json, Class cls) {
		return gson.fromJson(json, cls);
	}
}

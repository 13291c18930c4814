package com.android.telberio.util;

import com.google.gson.Gson;

/**
 * Reads JSON into the app's model classes; the work is handed on to gson, which honours the
 * models' @SerializedName names.
 */
public class JsonUtil {

    private static JsonUtil instance;

    private final Gson gson = new Gson();

    public static synchronized JsonUtil getInstance() {
        if (instance == null) {
            instance = new JsonUtil();
        }
        return instance;
    }

    /**
     * Null or empty text gives null; text that doesn't match the class throws gson's
     * JsonSyntaxException.
     */
    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

/*
 * Removes one favourite, given its type and id, under "user_delete_collect", appending both to the
 * base URL and reporting the outcome through SimpleResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.SimpleResultData;

/**
 * 删除收藏.
 *
 */
public class DeleteCollectRequest extends BaseNetEngine {
    private String type;
    private String id;

    public DeleteCollectRequest(String collectType, String collectId) {
        super();
        requestMode = 0;
        resultData = new SimpleResultData("user_delete_collect");
        type = collectType;
        id = collectId;
    }

    @Override
    protected String getAction() {
        return "user_delete_collect";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        // No URL is returned when the base engine gives a null or empty one.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Values are sent as given, without encoding; type "2" and id "55" add "&type=2&id=55".
        url += "&type=" + type;
        url += "&id=" + id;
        return url;
    }

}

/*
 * Sends a `user_collect_add` GET with the item's `type` and `id` appended to the signed base URL;
 * `SimpleResultData` parses the reply.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.SimpleResultData;

public class UserCollectAddEngine extends BaseNetEngine {
    private String type;
    private String id;

    public UserCollectAddEngine(String type, String id) {
        super();

        requestMode = 0;
        resultData = new SimpleResultData("user_collect_add");
        this.type = type;
        this.id = id;
    }

    @Override
    protected String getAction() {
        return "user_collect_add";
    }

    @Override
    protected String buildUrl(Context ctx) {
        String url = super.buildUrl(ctx);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Both values are appended unencoded; a null value is sent as the literal text null
        // through string concatenation.
        url += "&type=" + type;
        url += "&id=" + id;
        return url;
    }
}

/*
 * Fetches the `bbs_gallery` picture list by GET, adding `thread_id` to the signed base URL when a
 * thread id is given.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.PicListResultData;

public class BbsGalleryEngine extends BaseNetEngine {
    private String threadId;

    public BbsGalleryEngine(String threadId) {
        super();

        requestMode = 0;
        resultData = new PicListResultData("bbs_gallery");
        this.threadId = threadId;
    }

    @Override
    protected String getAction() {
        return "bbs_gallery";
    }

    @Override
    protected String buildUrl(Context ctx) {
        String url = super.buildUrl(ctx);
        if (url == null) {
            return null;
        }
        // A null or empty thread id sends the request without `thread_id`.
        if (TextUtils.isEmpty(threadId)) {
            return url;
        }
        // The `?` branch covers a URL with no `?` after position 0.
        if (url.indexOf("?") > 0) {
            url += "&thread_id=" + threadId;
        } else {
            url += "?thread_id=" + threadId;
        }
        return url;
    }
}

/*
 * Request for the "information_detail" action for one item, using requestMode 0 and parsing into
 * InfoDetailResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.InfoDetailResultData;

public class InformationDetailRequest extends BaseNetEngine {

    private String detailId;

    public InformationDetailRequest(String detailId) {
        requestMode = 0;
        resultData = new InfoDetailResultData();
        this.detailId = detailId;
    }

    @Override
    protected String getAction() {
        return "information_detail";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }
        // An empty detailId leaves id out, so only the base URL is sent.
        if (!TextUtils.isEmpty(detailId)) {
            url += url.indexOf("?") > 0 ? ("&id=" + detailId) : ("?id=" + detailId);
        }
        return url;
    }
}

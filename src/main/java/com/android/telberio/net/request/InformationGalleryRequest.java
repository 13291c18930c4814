/*
 * Request for the picture set of one information item ("information_gallery"). It uses requestMode
 * 0, and its PicListResultData is created for the same action.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.PicListResultData;

/**
 * 获取资讯图集的请求
 */
public class InformationGalleryRequest extends BaseNetEngine {

    private String informationId;

    public InformationGalleryRequest(String informationId) {
        requestMode = 0;
        resultData = new PicListResultData("information_gallery");
        this.informationId = informationId;
    }

    @Override
    protected String getAction() {
        return "information_gallery";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }
        // An empty informationId is left out. Otherwise it is joined with '?' or '&' depending on
        // whether the base URL already has a query.
        if (!TextUtils.isEmpty(informationId)) {
            url += url.indexOf("?") > 0 ? ("&information_id=" + informationId) : ("?information_id=" + informationId);
        }
        return url;
    }
}

/*
 * Request for one page of comments on an information item ("information_comments"), parsed into
 * CommentResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.CommentResultData;

/**
 * 获取资讯评论的请求
 */
public class InformationCommentsRequest extends BaseNetEngine {

    private int pageIndex;

    private String informationId;

    public InformationCommentsRequest(String informationId, int start) {
        resultData = new CommentResultData();
        this.informationId = informationId;
        // The constructor's start argument is sent as pageIndex.
        this.pageIndex = start;
    }

    @Override
    protected String getAction() {
        return "information_comments";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }
        
        // information_id takes '?' or '&' depending on whether the base URL already has a query;
        // pageIndex always follows with '&'.
        url += url.indexOf("?") > 0 ? ("&information_id=" + informationId) : ("?information_id=" + informationId);
        url += "&pageIndex=" + pageIndex;

        return url;
    }
}

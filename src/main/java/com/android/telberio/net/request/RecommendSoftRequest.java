/*
 * Requests one page for the pub_recommend_soft action by adding pageIndex to the inherited base
 * URL, and parses the reply into a RecommendSoftResult.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.RecommendSoftResult;

public class RecommendSoftRequest extends BaseNetEngine {
    private int pageIndex = 0;

    public RecommendSoftRequest(int pageIndex) {
        this.pageIndex = pageIndex;

        this.requestMode = 0;
        this.resultData = new RecommendSoftResult();
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }

        // A '?' after the first character means a query already exists, so "x?a=1" gets
        // "&pageIndex=2" while "x" gets "?pageIndex=2".
        if (url.indexOf("?") > 0) {
            url = url + "&pageIndex=" + pageIndex;
        } else {
            url = url + "?pageIndex=" + pageIndex;
        }

        return url;
    }

    @Override
    protected String getAction() {
        return "pub_recommend_soft";
    }
}

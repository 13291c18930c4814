/*
 * Requests one page for the uc_salelist action by adding pageIndex to the inherited base URL, and
 * parses the reply into a SaleListResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.SaleListResultData;

/**
 *  正在出售的车辆列表
 */
public class SaleListRequest extends BaseNetEngine{

	/**
	 * 当前第几页
	 */
    private int pageIndex = 0;

    public SaleListRequest(int pageIndex) {
        this.pageIndex = pageIndex;

        this.requestMode = 0;
        this.resultData = new SaleListResultData();
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }

        // A '?' after the first character counts as an existing query, so "x?a=1" gets
        // "&pageIndex=0" while "x" gets "?pageIndex=0".
        if (url.indexOf("?") > 0) {
            url = url + "&pageIndex=" + pageIndex;
        } else {
            url = url + "?pageIndex=" + pageIndex;
        }

        return url;
    }

    protected String getAction() {
        return "uc_salelist";
    }
}

/*
 * Adds order_num to the inherited base URL for the order_detail action, using '?' or '&' depending
 * on whether the base already has a query. The reply is parsed into an OrderDetailResult.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.OrderDetailResult;

public class OrderDetailRequest extends BaseNetEngine{

    private String orderNum = null;

    public OrderDetailRequest(String orderNum) {
        this.orderNum = orderNum;

        this.requestMode = 0;
        this.resultData = new OrderDetailResult();
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        // Only a null base stops the build, and the number is appended as given, so a null
        // orderNum becomes "order_num=null".
        if (url == null) {
            return null;
        }

        if (url.indexOf("?") > 0) {
            url = url + "&order_num=" + orderNum;
        } else {
            url = url + "?order_num=" + orderNum;
        }

        return url;
    }

    protected String getAction() {
        return "order_detail";
    }
}

/*
 * Adds order_status to the inherited base URL for the order_list action, using '?' or '&'
 * depending on whether the base already has a query. The reply is parsed into an OrderListResult.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.OrderListResult;

public class OrderListRequest extends BaseNetEngine{

    private String orderStatus = null;

    public OrderListRequest(String orderStatus) {
        this.orderStatus = orderStatus;

        this.requestMode = 0;
        this.resultData = new OrderListResult();
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }

        // The status goes in unencoded, so "paid" on base "x?a=1" gives "x?a=1&order_status=paid".
        if (url.indexOf("?") > 0) {
            url = url + "&order_status=" + orderStatus;
        } else {
            url = url + "?order_status=" + orderStatus;
        }

        return url;
    }

    protected String getAction() {
        return "order_list";
    }
}

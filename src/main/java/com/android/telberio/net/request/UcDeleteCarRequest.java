/*
 * Deletes one of the user's cars by id under "uc_deletecar", appending car_id to the base URL and
 * reporting the result through SimpleResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.SimpleResultData;

/**
 * 删除我的爱车.
 *
 */
public class UcDeleteCarRequest extends BaseNetEngine {
    private String carId;

    public UcDeleteCarRequest(String id) {
        super();
        requestMode = 0;
        carId = id;
        resultData = new SimpleResultData("uc_deletecar");
    }

    @Override
    protected String getAction() {
        return "uc_deletecar";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }

        // With base ".../api?x=1" and id "9" the URL ends "?x=1&car_id=9"; without a "?" it ends
        // "/api?car_id=9". carId is not checked, so null is sent as "null".
        if (url.indexOf("?") > 0) {
            url += "&car_id=" + carId;
        } else {
            url += "?car_id=" + carId;
        }

        return url;
    }
}

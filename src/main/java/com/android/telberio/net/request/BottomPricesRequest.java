/*
 * Request for the "cardb_bottom_prices" action. It sends a car id plus a name and phone as query
 * parameters, and parses the reply into a SimpleResultData built for the same action.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.SimpleResultData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 获取马上询价的请求信息
 */
public class BottomPricesRequest extends BaseNetEngine {

    private String phone;

    private String name;

    private String carId;

    public BottomPricesRequest(String carId, String name, String phone) {
        resultData = new SimpleResultData("cardb_bottom_prices");
        this.carId = carId;
        this.name = name;
        this.phone = phone;
    }

    @Override
    protected String getAction() {
        return "cardb_bottom_prices";
    }

    @Override
    protected String buildUrl(Context context) {
        // A null base URL passes through as null.
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }

        // Only car_id chooses '?' or '&'; name and phone are always joined with '&'. Empty values
        // are left out.
        if (!TextUtils.isEmpty(carId)) {
            url += url.indexOf("?") > 0 ? ("&car_id=" + carId) : ("?car_id=" + carId);
        }
        if (!TextUtils.isEmpty(name)) {
            try {
                // 需要对URL中文字段进行编码
                url += "&name=" + URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // 这里不应该跑异常的
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(phone)) {
            try {
                // 需要对URL中文字段进行编码
                url += "&phone=" + URLEncoder.encode(phone, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // 这里不应该跑异常的
                e.printStackTrace();
            }
        }

        return url;
    }
}

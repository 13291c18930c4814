/*
 * Request for one page of the "information_home" feed, filtered by type and optionally by city
 * name and car id, using requestMode 0 and InformationHomeResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.telberio.parser.InformationHomeResultData;

/**
 * 获取资讯首页的请求信息
 */
public class InformationHomeRequest extends BaseNetEngine {

    private String type;

    private String cityName;

    private String carId;

    private int pageIndex;

    public InformationHomeRequest(String type, String cityName, String carId, int start) {
        requestMode = 0;
        resultData = new InformationHomeResultData();
        this.type = type;
        this.cityName = cityName;
        this.carId = carId;
        this.pageIndex = start;
    }

    @Override
    protected String getAction() {
        return "information_home";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        // Both null and empty base URLs return null here.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Every parameter is joined with '&'. type and pageIndex are always sent, the city name is
        // encoded with Uri.encode, and the car id is appended as is.
        url += "&type=" + type;
        if (!TextUtils.isEmpty(cityName)) {
            url += "&s_city=" + Uri.encode(cityName);
        }
        if (!TextUtils.isEmpty(carId)) {
            url += "&car_id=" + carId;
        }
        url += "&pageIndex=" + pageIndex;

        return url;
    }
}

/*
 * Loads the top banner for the current city under "home_banner", appending the UTF-8 encoded city
 * to the base URL and parsing the result with HomeBannerResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.android.telberio.parser.HomeBannerResultData;

/**
 * 获取广场顶部Banner.
 *
 */
public class HomeBannerRequest extends BaseNetEngine {
    private String city;

    public HomeBannerRequest(String currentCity) {
        super();
        requestMode = 0;
        resultData = new HomeBannerResultData();
        city = currentCity;
    }

    @Override
    protected String getAction() {
        return "home_banner";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Encoding matters because city names may be non-ASCII; each such character becomes %XX
        // bytes. If the exception is caught, the URL is returned without s_city.
        try {
            url += "&s_city=" + URLEncoder.encode(city, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
}

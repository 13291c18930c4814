/*
 * Builds the "carbrand" request, adding an optional brand id to the URL that the base engine
 * builds and handing the response to a CarBrandParser.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.CarBrandParser;

/**
 * 获取汽车品牌.
 *
 */
public class CarBrandRequest extends BaseNetEngine {
    private String brandId;

    public CarBrandRequest(String brandId) {
        super();
        requestMode = 0;
        resultData = new CarBrandParser();
        this.brandId = brandId;
    }

    @Override
    protected String getAction() {
        return "carbrand";
    }

    @Override
    protected String buildUrl(Context context) {
        // brandid joins with "&" when a "?" appears after the first character of the base URL, and
        // otherwise opens the query with "?"; for ".../api?a=1" and brandId "7" the URL ends
        // "?a=1&brandid=7". A null or empty brandId leaves the URL unchanged.
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        } else if (!TextUtils.isEmpty(brandId)) {
            if (url.indexOf("?") > 0) {
                url += "&brandid=" + brandId;
            } else {
                url += "?brandid=" + brandId;
            }
        }
        return url;
    }
}

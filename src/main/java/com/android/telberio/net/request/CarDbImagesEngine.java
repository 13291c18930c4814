/*
 * Fetches one page of the `cardb_images` picture list by GET, adding optional `brand_id` and
 * `type` filters and the page index to the signed base URL.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.PicListResultData;

/**
 * 车库图集
 *
 */
public class CarDbImagesEngine extends BaseNetEngine {
    private String brandId;
    private String type;
    // 页码
    private int pageIndex;

    public CarDbImagesEngine(String brandId, String type, int pageIndex) {
        super();

        requestMode = 0;
        resultData = new PicListResultData("cardb_images");
        this.brandId = brandId;
        this.type = type;
        this.pageIndex = pageIndex;
    }

    @Override
    protected String getAction() {
        return "cardb_images";
    }

    @Override
    protected String buildUrl(Context ctx) {
        String url = super.buildUrl(ctx);
        if (url == null) {
            return null;
        }
        if (!TextUtils.isEmpty(brandId)) {
            if (url.indexOf("?") > 0) {
                url += "&brand_id=" + brandId;
            } else {
                url += "?brand_id=" + brandId;
            }
        }

        // `type` always uses `&`, relying on the query that `super.buildUrl` already started.
        if (!TextUtils.isEmpty(type)) {
            url += "&type=" + type;
        }

        // `pageIndex` is always sent, including 0, because an int has no empty state.
        url += "&pageIndex=" + pageIndex;
        return url;
    }
}

/*
 * Builds a paged car filter query for "cardb_filter" from price, level and country, skipping null
 * text filters, and passes the response to CarDbFilterParser.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.android.telberio.parser.CarDbFilterParser;

/**
 * 车大全，筛选.
 *
 */
public class CarFilterRequest extends BaseNetEngine {

    /**
     * Always sent, even when 0, since an int cannot be absent.
     */
    private int price;
    private String level;
    private String country;
    private int pageIndex;

    public CarFilterRequest(int price, String level, String country, int pageIndex) {
        super();
        requestMode = 0;
        this.price = price;
        this.level = level;
        this.country = country;
        this.pageIndex = pageIndex;
        resultData = new CarDbFilterParser();
    }

    @Override
    protected String getAction() {
        return "cardb_filter";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // price opens the query with "?" when the base URL has none, so the later parameters can
        // join with "&".
        if (url.indexOf("?") > 0) {
            url += "&price=" + price;
        } else {
            url += "?price=" + price;
        }

        // Only null skips level; an empty string still adds "level=" with no value. Country
        // follows the same rule below.
        if (level != null) {
            try {
                // Encoded as UTF-8 so non-ASCII level names survive in the URL; when the encoding
                // exception is caught, the parameter is dropped.
                url += "&level=" + URLEncoder.encode(level, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (country != null) {
            try {
                url += "&country=" + URLEncoder.encode(country, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Example: price 10, level "SUV", country null and page 2 give
        // "...price=10&level=SUV&pageIndex=2".
        url += "&pageIndex=" + pageIndex;
        return url;
    }
}

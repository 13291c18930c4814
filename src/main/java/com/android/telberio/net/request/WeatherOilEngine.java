/*
 * Requests the `weatherandoil` data by GET, adding `city` and `days` to the signed base URL and
 * parsing the reply with `WeatherOilResultData`.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.net.Uri;

import com.android.telberio.parser.WeatherOilResultData;

public class WeatherOilEngine extends BaseNetEngine {
    private String city = null;
    private int days = 0;

    public WeatherOilEngine(String city, int days) {
        super();

        requestMode = 0;
        resultData = new WeatherOilResultData();
        this.city = city;
        this.days = days;
    }

    @Override
    protected String getAction() {
        return "weatherandoil";
    }

    @Override
    protected String buildUrl(Context ctx) {
        String url = super.buildUrl(ctx);
        if (url == null) {
            return null;
        }

        // The city is appended percent-encoded. A "?" at index 0 counts as absent.
        if (url.indexOf("?") > 0) {
            url += "&city=" + Uri.encode(city);
        } else {
            url += "?city=" + Uri.encode(city);
        }
        // `days` is always sent, 0 included, with `&` because the city parameter has already
        // extended the query.
        url += "&days=" + days;
        return url;
    }
}

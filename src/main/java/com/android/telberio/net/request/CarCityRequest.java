/*
 * Fetches dealers for a car in a city, using a caller-chosen action name both as the request
 * action and as the key given to DealerResultData, then appends car and city parameters to the
 * base URL.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.DealerResultData;

/**
 * 获取某城市车系的经销商.
 *
 */
public class CarCityRequest extends BaseNetEngine {
    private String city;
    private String carId;
    private String apiName;

    /**
     * @param carId
     *         车款id
     * @param city
     *         城市id
     */
    public CarCityRequest(String carId, String city, String action) {
        super();
        requestMode = 0;
        resultData = new DealerResultData(action);
        this.carId = carId;
        this.city = city;
        // getAction returns this value, so the same string selects the endpoint and configures the
        // parser above.
        apiName = action;
    }

    @Override
    protected String getAction() {
        return apiName;
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        // An empty base URL yields null rather than a URL made only of parameters.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Both parameters join with "&" and are not encoded; a null carId or city is written as
        // the text "null".
        url += "&car_id=" + carId;
        url += "&s_city=" + city;
        return url;
    }
}

/*
 * Requests the model list of one car series under "cardb_cartypes", appending car_id to the base
 * URL and parsing the reply with CarTypesParser.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.CarTypesParser;

/**
 * 车大全，获取车型.
 *
 */
public class CarTypesRequest extends BaseNetEngine {

    private String carId;

    /**
     * @param carId
     *         车系ID
     */
    public CarTypesRequest(String carId) {
        super();
        requestMode = 0;
        resultData = new CarTypesParser();
        this.carId = carId;
    }

    @Override
    protected String getAction() {
        return "cardb_cartypes";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        // A null or empty base URL gives null; otherwise car_id is appended unchecked, so a null
        // carId is sent as the text "null".
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url + "&car_id=" + carId;
    }
}

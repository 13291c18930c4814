/*
 * Requests a page of images for one car model under "cardb_cartype_images", adding car id,
 * optional type and page index to the base URL, with a PicListResultData keyed by the same action
 * reading the result.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.PicListResultData;

/**
 * 车款图片.
 *
 */
public class CarTypeImagesRequest extends BaseNetEngine {
    private String carId;
    private String type;
    private int pageIndex;

    /**
     * 车大全，车款图片.
     * @param carId
     *         车款ID
     * @param type
     *         类型
     */
    public CarTypeImagesRequest(String carId, String type, int pageIndex) {
        super();
        requestMode = 0;
        resultData = new PicListResultData("cardb_cartype_images");
        this.carId = carId;
        this.type = type;
        this.pageIndex = pageIndex;
    }

    @Override
    protected String getAction() {
        return "cardb_cartype_images";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }

        // car_id is the parameter that opens a query with "?" when the base URL has none; an empty
        // or null carId skips it.
        if (!TextUtils.isEmpty(carId)) {
            if (url.indexOf("?") > 0) {
                url += "&car_id=" + carId;
            } else {
                url += "?car_id=" + carId;
            }
        }

        // type and pageIndex always join with "&"; with carId "12", type "3" and page 1 on a base
        // ending "?a=1", the URL ends "?a=1&car_id=12&type=3&pageIndex=1".
        if (!TextUtils.isEmpty(type)) {
            url += "&type=" + type;
        }

        url += "&pageIndex=" + pageIndex;
        return url;
    }

}

/*
 * Builds the URL for the uc_similar_car action from a car id, a type and a page index, and parses
 * the reply into a SimilarCarResultData. It is the only request here that passes a FileCache to
 * the inherited cache field.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.SimilarCarResultData;
import com.android.telberio.cache.FileCache;

public class SimilarCarRequest extends BaseNetEngine{

    /**
     * 当前第几页
     */
    private int pageIndex = 0;

    /**
     * 要查询类似车辆的车辆ID
     */
    private String carId = null;

    /**
     * Defaults to -1 and is always sent, even when left at that value.
     */
    private int type = -1;

    public SimilarCarRequest(int pageIndex, String carId, int type, FileCache cache) {
        this.pageIndex = pageIndex;
        this.carId = carId;
        this.type = type;
        // Stored in the inherited cache field, and this class does not use it itself.
        this.cache = cache;

        this.requestMode = 0;
        this.resultData = new SimilarCarResultData();
    }

    @Override
    protected String buildUrl(Context context) {

        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }

        // car_id opens the query or extends it. For example, car "5", type 1 and page 0 on base
        // "x" give "x?car_id=5&type=1&pageIndex=0".
        if (url.indexOf("?") > 0) {
            url = url + "&car_id=" + carId;
        } else {
            url = url + "?car_id=" + carId;
        }
        url = url + "&type=" + type;
        url = url + "&pageIndex=" + pageIndex;

        return url;
    }

    protected String getAction() {
        return "uc_similar_car";
    }
}

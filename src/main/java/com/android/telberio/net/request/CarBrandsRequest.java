/*
 * Requests the "cardb_brands" action with no extra parameters, using the base engine's URL as is
 * and passing the response to CarDbBrandsParser.
 */
package com.android.telberio.net.request;

import com.android.telberio.parser.CarDbBrandsParser;

/**
 * 获取车品牌广场.
 *
 */
public class CarBrandsRequest extends BaseNetEngine {

    public CarBrandsRequest() {
        super();
        resultData = new CarDbBrandsParser();

    }

    @Override
    protected String getAction() {
        return "cardb_brands";
    }
}

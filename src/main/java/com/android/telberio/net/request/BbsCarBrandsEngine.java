/*
 * GET request for the `bbs_carbrands` action with only the standard signed parameters, parsed by
 * `CarBrandResultData`.
 */
package com.android.telberio.net.request;

import com.android.telberio.parser.CarBrandResultData;

public class BbsCarBrandsEngine extends BaseNetEngine {
    public BbsCarBrandsEngine() {
        super();
        resultData = new CarBrandResultData();
    }

    @Override
    protected String getAction() {
        return "bbs_carbrands";
    }
}

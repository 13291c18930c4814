/*
 * GET request for `bbs_region_forums` with only the standard signed parameters, parsed by
 * `RegionParser`.
 */
package com.android.telberio.net.request;

import com.android.telberio.parser.RegionParser;

public class BbsRegionForumsEngine extends BaseNetEngine {
    public BbsRegionForumsEngine() {
        resultData = new RegionParser();
    }

    @Override
    protected String getAction() {
        return "bbs_region_forums";
    }
}

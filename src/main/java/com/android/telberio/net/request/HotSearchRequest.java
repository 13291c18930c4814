/*
 * Parameterless request for the "uc_hotsearch" action that uses requestMode 0 and parses into
 * UcHotSearchResultData.
 */
package com.android.telberio.net.request;

import com.android.telberio.parser.UcHotSearchResultData;

public class HotSearchRequest extends BaseNetEngine {

    public HotSearchRequest() {
        requestMode = 0;
        resultData = new UcHotSearchResultData();
    }

    @Override
    protected String getAction() {
        return "uc_hotsearch";
    }
}

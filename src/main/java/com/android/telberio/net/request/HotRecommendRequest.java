/*
 * Request for one page of "uc_hotrecommand" results for a city. It uses the FileCache the caller
 * supplies and requestMode 0, and parses into UcHotRecommandResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.UcHotRecommandResultData;
import com.android.telberio.cache.FileCache;

/**
 * 热门推荐
 */
public class HotRecommendRequest extends BaseNetEngine {

    private String cityId = null;
    private int pageIndex = 0;
    
    public HotRecommendRequest(int pageIndex, String cityId,FileCache cacheFile) {
        this.pageIndex = pageIndex;
        this.cityId = cityId;
        this.cache = cacheFile;
        requestMode = 0;
        resultData = new UcHotRecommandResultData();
    }

    @Override
    protected String getAction() {
        return "uc_hotrecommand";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }
        
        // cityId is appended without an emptiness check. For example, city "10" on page 2 adds
        // "cityId=10&pageIndex=2".
        url += url.indexOf("?") > 0 ? ("&cityId=" + cityId) : ("?cityId=" + cityId);
        url += "&pageIndex=" + pageIndex;

        return url;
    }

}

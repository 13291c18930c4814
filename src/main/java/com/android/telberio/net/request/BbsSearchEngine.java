/*
 * Forum search by GET: appends the UTF-8 encoded keyword and the page index to the signed base
 * URL, and parses the reply with `BbsSearchResultData`.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.BbsSearchResultData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BbsSearchEngine extends BaseNetEngine {
    private String keyword;
    private int pageIndex;

    public BbsSearchEngine(String keyword, int pageIndex) {
        super();

        requestMode = 0;
        resultData = new BbsSearchResultData();
        this.pageIndex = pageIndex;
        this.keyword = keyword;
    }

    @Override
    protected String getAction() {
        return "bbs_search";
    }

    @Override
    protected String buildUrl(Context ctx) {
        String url = super.buildUrl(ctx);
        // An empty URL is treated like null, so no request is made.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            // If encoding throws, `url` is unchanged and the keyword parameter is left out, while
            // `pageIndex` is still appended.
            url += "&keyword=" + URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url += "&pageIndex=" + pageIndex;
        return url;
    }
}

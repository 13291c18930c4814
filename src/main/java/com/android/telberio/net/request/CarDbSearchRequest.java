/*
 * Issues a paged keyword search under "cardb_search": the base URL gets a UTF-8 encoded keyword
 * and a page index, and CarDbSearchParser reads the reply.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.android.telberio.parser.CarDbSearchParser;

/**
 * 搜索请求.
 *
 */
public class CarDbSearchRequest extends BaseNetEngine {

    private String keyword;
    private int pageIndex;

    /**
     * 车大全，汽车搜索请求.
     * @param keyword
     *         关键字
     * @param pageIndex
     *         页码
     */
    public CarDbSearchRequest(String keyword, int pageIndex) {
        super();
        requestMode = 0;
        resultData = new CarDbSearchParser();
        this.pageIndex = pageIndex;
        this.keyword = keyword;
    }

    @Override
    protected String getAction() {
        return "cardb_search";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // URLEncoder turns spaces into "+" and non-ASCII characters into %XX bytes, so the keyword
        // "a b" becomes "a+b". If the encoding exception is caught, the keyword parameter is left
        // out and only pageIndex follows.
        try {
            url += "&keyword=" + URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // pageIndex is appended as given, with no range check.
        url += "&pageIndex=" + pageIndex;
        return url;
    }
}

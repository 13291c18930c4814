/*
 * Fetches one page of the user's favourites of a given type under "user_collect_list", appending
 * type and page index to the base URL, with UserCollectResultData reading the reply.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.UserCollectResultData;

/**
 * 收藏列表.
 *
 */
public class CollectListRequest extends BaseNetEngine {
    private String type;
    private int pageIndex;

    /**
     * @param collectType
     *         收藏类型
     * @param pIndex
     *         页码
     */
    public CollectListRequest(String collectType, int pIndex) {
        super();
        requestMode = 0;
        resultData = new UserCollectResultData();
        // The collect type is stored as given and later sent without encoding.
        this.type = collectType;
        this.pageIndex = pIndex;
    }

    @Override
    protected String getAction() {
        return "user_collect_list";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Both parameters join with "&"; type "1" and page 3 add "&type=1&pageIndex=3".
        url += "&type=" + type;
        url += "&pageIndex=" + pageIndex;

        return url;
    }
}

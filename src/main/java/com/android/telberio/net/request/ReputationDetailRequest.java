/*
 * Fetches one word-of-mouth review under "cardb_reputation_detail", adding reputation_id to the
 * base URL and parsing the reply with ReputationDetailParser.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.ReputationDetailParser;

/**
 * 口碑详情.
 *
 */
public class ReputationDetailRequest extends BaseNetEngine {
    private String reputationId;

    /**
     * 口碑详情.
     * @param reputationId
     *         口碑id
     */
    public ReputationDetailRequest(String reputationId) {
        super();
        requestMode = 0;
        resultData = new ReputationDetailParser();
        this.reputationId = reputationId;
    }

    @Override
    protected String getAction() {
        return "cardb_reputation_detail";
    }

    @Override
    protected String buildUrl(Context context) {
        // A null base URL gives null and an empty id leaves the URL untouched; otherwise
        // reputation_id joins with "&" or opens the query with "?", depending on whether a "?"
        // appears after the first character.
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        } else if (!TextUtils.isEmpty(reputationId)) {
            if (url.indexOf("?") > 0) {
                url += "&reputation_id=" + reputationId;
            } else {
                url += "?reputation_id=" + reputationId;
            }
        }
        return url;
    }
}

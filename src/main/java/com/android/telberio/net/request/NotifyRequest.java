/*
 * Builds the URL for the notify action, sending all message ids in one comma-separated msgid
 * parameter.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.SimpleResultData;

public class NotifyRequest extends BaseNetEngine {

    private String[] msgIds;

    public NotifyRequest(String[] msgIds) {
        this.requestMode = 0;
        this.resultData = new SimpleResultData("notify");

        this.msgIds = msgIds;
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }

        String values = "";
        // All ids but the last get a trailing comma, so {"3","7"} gives "3,7". The array must hold
        // at least one id, or msgIds[-1] throws.
        for (int i = 0; i < msgIds.length - 1; i++) {
            values += msgIds[i] + ",";
        }
        values += msgIds[msgIds.length-1];

        url = url + "&msgid=" + values;

        return url;
    }

    protected String getAction() {
        return "notify";
    }
}

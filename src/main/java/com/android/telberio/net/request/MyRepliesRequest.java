/*
 * Requests one page for the user_my_replies action by adding pageIndex to the inherited base URL,
 * and parses the reply into a ReplyListResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.ReplyListResultData;

public class MyRepliesRequest extends BaseNetEngine{

    private int pageIndex = 0;

    public MyRepliesRequest(int pageIndex) {
        this.requestMode = 0;
        this.pageIndex = pageIndex;
        this.resultData = new ReplyListResultData("user_my_replies");
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        // A '?' after the first character counts as an existing query, so "x?a=1" gets
        // "&pageIndex=3" while "x" gets "?pageIndex=3".
        if (url.indexOf("?") > 0) {
            url = url + "&pageIndex=" + pageIndex;
        } else {
            url = url + "?pageIndex=" + pageIndex;
        }

        return url;
    }

    protected String getAction() {
        return "user_my_replies";
    }
}

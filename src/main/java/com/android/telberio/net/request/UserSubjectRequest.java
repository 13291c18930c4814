/*
 * Requests one page for the user_subject action by adding pageIndex to the inherited base URL, and
 * parses the reply into a UserSubjectResult.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.UserSubjectResult;

public class UserSubjectRequest extends BaseNetEngine{

    private int pageIndex = 0;

    public UserSubjectRequest(int pageIndex) {
        this.requestMode = 0;
        this.pageIndex = pageIndex;
        this.resultData = new UserSubjectResult();
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        // A null or empty base URL returns null. Otherwise, "x?a=1" gets "&pageIndex=5" and "x"
        // gets "?pageIndex=5".
        if(url.indexOf("?") > 0) {
            url = url + "&pageIndex=" + pageIndex;
        } else {
            url = url + "?pageIndex=" + pageIndex;
        }

        return url;
    }

    protected String getAction() {
        return "user_subject";
    }
}

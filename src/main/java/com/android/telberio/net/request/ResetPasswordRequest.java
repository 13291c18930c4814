/*
 * Sends a password reset for one username as a post body, and parses the reply into a
 * ResetPwdResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.ResetPwdResultData;
import com.android.telberio.util.AccountUtils;

public class ResetPasswordRequest  extends BaseNetEngine {

    private String username = null;

    public ResetPasswordRequest(String username) {
        this.requestMode = 1;
        this.resultData = new ResetPwdResultData();
        this.username = username;
    }

    @Override
    protected String getAction() {
        return "reset_pw";
    }

    @Override
    protected String getPostBody(Context context) {
        String data = "";
        data += "un" + "="+username;

        // pkey is md5Hex of the username followed by the salt from AccountUtils, so both sides
        // must use the same salt. The username itself goes in unencoded.
        String pkey = md5Hex(username + AccountUtils.getKeySalt());
        data += "&" + "pkey" + "="+pkey;
        return data;
    }
}

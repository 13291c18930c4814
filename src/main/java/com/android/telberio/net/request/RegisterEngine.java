/*
 * Request for the `register` action, which runs before a login id exists. It replaces `buildUrl`
 * completely, taking the base URL from `AccountUtils.getServerUrl` and sending no `uid` or
 * `checkKey`.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.AutoRegisterResult;
import com.android.telberio.util.AccountUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 自动注册引擎
 * 
 */
public class RegisterEngine extends BaseNetEngine {
    public RegisterEngine() {
        super();
        requestMode = 0;
        resultData = new AutoRegisterResult();
    }

    @Override
    protected String getAction() {
        return "register";
    }

    @Override
    protected String buildUrl(Context ctx) {
        String url = AccountUtils.getServerUrl();
        if (url.indexOf("?") > 0) {
            url += "&m=" + getAction();
        } else {
            url += "?m=" + getAction();
        }
        String imei = AccountUtils.getImei(ctx);
        // Without an IMEI, the fallback device id is used in both the query and the key.
        if (imei == null) {
            imei = AccountUtils.getFallbackDeviceId(ctx);
        }
        url += "&imei=" + imei;
        String ver = AccountUtils.getVersionName(ctx);
        url += "&ver=" + ver;
        String channel = AccountUtils.getChannel(ctx);
        String encodedChannel;
        try {
            encodedChannel = URLEncoder.encode(channel, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedChannel = channel;
        }
        url += "&channel=" + encodedChannel;
        // Same key formula as the base `buildUrl`, with the device id in place of the uid; for
        // example, imei 123 and ver 2.0 hash 123, then the salt, then 2.0 and the channel.
        String key = imei + AccountUtils.getKeySalt() + ver + channel;
        key = md5Hex(key);
        url += "&key=" + key;
        url += "&tagversion=cyh";
        return url;
    }
}

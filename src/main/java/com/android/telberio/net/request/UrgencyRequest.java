/*
 * Request for "urgency" data, optionally limited to one brand, parsed into UrgencyResult and kept
 * in a FileCache for 60 days.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.UrgencyResult;
import com.android.telberio.cache.FileCache;

/**
 * 紧急情况的请求信息
 */
public class UrgencyRequest extends BaseNetEngine {

    private String brandId;

    public UrgencyRequest() {
        // A null brand leaves brandId out of the URL.
        this(null);
    }

    /**
     * The long literal keeps 5184000 × 1000 = 5,184,000,000 from overflowing int, whose maximum is
     * 2,147,483,647.
     */
    public UrgencyRequest(String brandId) {
        requestMode = 0;
        this.brandId = brandId;
        // The max age below is 5184000 = 60 × 86400 seconds, passed on in milliseconds.
        resultData = new UrgencyResult();

        // 使用文件缓存
        cache = new FileCache(true);
        // 设置缓存时长为60天
        cache.setMaxAgeMillis(5184000L * 1000);
    }

    @Override
    protected String getAction() {
        return "urgency";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }
        if (brandId != null) {
            url += url.indexOf("?") > 0 ? ("&brandId=" + brandId) : ("?brandId=" + brandId);
        }
        return url;
    }

}

/*
 * Request for the "loading_ad" action that adds the screen resolution to the URL and caches the
 * result with a DailyCache.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.android.telberio.parser.LoadingAdResultData;
import com.android.telberio.cache.DailyCache;

/**
 * 开机广告的请求信息
 */
public class LoadingAdRequest extends BaseNetEngine {

    public LoadingAdRequest() {
        resultData = new LoadingAdResultData();

        setCache(new DailyCache());
    }

    @Override
    protected String getAction() {
        return "loading_ad";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if (url == null) {
            return null;
        }

        // 设置并拼接当前分辨率
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        // Display.getSize exists from API 13, so older systems fall back to getWidth and
        // getHeight.
        if (Build.VERSION.SDK_INT > 12) {
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
        // The base URL already carries the query, so this adds "&wh=1080x1920".
        url += "&wh=" + screenWidth + "x" + screenHeight;

        return url;
    }

}

/*
 * Download listener that logs each field of a download request and then hands the URL to whatever
 * app handles ACTION_VIEW for it, instead of downloading inside the WebView.
 */
package com.android.telberio.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import com.android.telberio.util.AppLog;

class BrowserDownloadListener implements DownloadListener {

    final BrowserActivity activity;

    BrowserDownloadListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        AppLog.logVerbose("tag", "url=" + url);
        AppLog.logVerbose("tag", "userAgent=" + userAgent);
        AppLog.logVerbose("tag", "contentDisposition=" + contentDisposition);
        AppLog.logVerbose("tag", "mimetype=" + mimetype);
        AppLog.logVerbose("tag", "contentLength=" + contentLength);

        // The URL is parsed as it is; the mimetype and content length are only logged and play no
        // part in choosing the app.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}

/*
 * Web-view client that drives the browser activity's controls around page loads and intercepts
 * special links. The page-start and page-finish callbacks switch the progress bar, the favorite
 * and share buttons and the back/forward state. An error sets hasError, which keeps the toolbar
 * up. For link clicks, dial schemes are checked first, then location links, and everything else
 * goes to the default handling. A location link opens a progress dialog and starts a
 * BaiduLocationHelper, whose BrowserLocationCallback later clears pageFinished.
 */
package com.android.telberio.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.android.telberio.R;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.BaiduLocationHelper;

class BrowserWebViewClient extends WebViewClient {

    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AppLog.logVerbose("BrowserNewsActivity", "onPageFinished... url:" + view.getUrl());
        activity.loading = false;
        // 如果装载完成时，没有错误发生，需要隐藏工具栏
        if (activity.toolbarLayout.getVisibility() == View.VISIBLE && activity.hasError == false) {
            activity.toolbarLayout.setVisibility(View.GONE);
        }
        // Once a load is done the progress bar and the favorite button hide and the share button
        // shows, the reverse of onPageStarted.
        activity.progressBar.setVisibility(View.GONE);
        activity.favoriteButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.VISIBLE);
        // Back and forward are set from the live history both at page start and at page finish, so
        // the buttons follow each navigation.
        if (activity.webView.canGoBack()) {
            activity.backButton.setEnabled(true);
        } else {
            activity.backButton.setEnabled(false);
        }
        if (activity.webView.canGoForward()) {
            activity.forwardButton.setEnabled(true);
        } else {
            activity.forwardButton.setEnabled(false);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loading = true;
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.favoriteButton.setVisibility(View.VISIBLE);
        activity.shareButton.setVisibility(View.GONE);
        if (activity.webView.canGoBack()) {
            activity.backButton.setEnabled(true);
        } else {
            activity.backButton.setEnabled(false);
        }
        if (activity.webView.canGoForward()) {
            activity.forwardButton.setEnabled(true);
        } else {
            activity.forwardButton.setEnabled(false);
        }
        AppLog.logVerbose("BrowserNewsActivity", "onPageStarted....");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // onPageFinished reads this flag and leaves the toolbar visible while it is set; only
        // BrowserRefreshListener clears it.
        activity.hasError = true;
        activity.showErrorState(false);
        AppLog.logInfo("BrowserNewsActivity", "onReceivedError");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.logVerbose("BrowserNewsActivity", "shouldOverrideUrlLoading:" + url);
        // Dial targets take priority: a URL that contains both a dial scheme and the location
        // prefix is treated as a call.
        String data = extractDialTarget(url);
        // The result starts as true, so a dial link is reported as handled even when starting the
        // dialer fails.
        boolean result = true;

        if (data != null) {
            // 打电话
            Intent call = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + data));
            try {
                // ACTION_DIAL only opens the dialer with the number filled in. Any failure here,
                // such as having no dialer app, is printed and swallowed.
                activity.startActivity(call);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (handleLocationRequest(url)) {
            result = true;
        } else {
            // Other URLs go to the base class, which returns false so the WebView loads them
            // itself.
            result = super.shouldOverrideUrlLoading(view, url);
        }

        return result;
    }

    /** Starts a location request for "wtai://wp/need-local;" links; the rest of the link names the JS callback. */
    private boolean handleLocationRequest(String url) {
        String prefix = "wtai://wp/need-local;";
        // Because indexOf is used, the prefix may appear anywhere in the URL, not only at its
        // start.
        int index = url.indexOf(prefix);

        if (index != -1) {
            // pageFinished marks a location request in progress. A second location link arriving
            // while it is set is skipped, but it still returns true.
            if (activity.pageFinished) {
                AppLog.logInfo("BrowserNewsActivity", "location already running.skip");
            } else {
                activity.pageFinished = true;
                // A dialog still on screen is cancelled before its reference is replaced, so it is
                // not left showing.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setMessage(activity.getString(R.string.str_loading_msg));
                activity.progressDialog.setCancelable(true);
                activity.progressDialog.setCanceledOnTouchOutside(false);
                activity.progressDialog.show();

                String callMethod = url.substring(index + prefix.length());

                // The helper is kept on the activity as pendingTask, and "gps" is passed straight
                // to it.
                activity.pendingTask = new BaiduLocationHelper(activity,
                        new BrowserLocationCallback(this, callMethod),
                        "gps");
                activity.pendingTask.requestLocation();
            }
            return true;
        }

        return false;
    }

    private String extractDialTarget(String homeStr) {
        String data = null;
        String[] dials = {"wtai://wp/mc;", "callto:", "tel:"};
        String currentSelectDial = null;

        for (String item : dials) {
            int index = homeStr.indexOf(item);
            if (index != -1) {
                currentSelectDial = item;
                data = homeStr.substring(index + currentSelectDial.length());
                break;
            }
        }

        return data;
    }
}

/*
 * Click handler that moves the web view forward one page when forward history exists, and
 * otherwise does nothing.
 */
package com.android.telberio.activity;

import android.view.View;

class BrowserForwardListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserForwardListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoForward()) {
            activity.webView.goForward();
        }
    }
}

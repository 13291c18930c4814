/*
 * Click handler that moves the activity's web view back one page, and does nothing when there is
 * no history.
 */
package com.android.telberio.activity;

import android.view.View;

class BrowserBackListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserBackListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        }
    }
}

/*
 * Click handler that reloads the page, calls showErrorState(true) and clears hasError, so that
 * onPageFinished can hide the toolbar once the load succeeds.
 */
package com.android.telberio.activity;

import android.view.View;

class BrowserRefreshListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserRefreshListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.reload();
        activity.showErrorState(true);
        activity.hasError = false;
    }
}

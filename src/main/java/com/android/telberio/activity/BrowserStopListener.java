/*
 * Click handler that halts whatever the activity's web view is loading at that moment.
 */
package com.android.telberio.activity;

import android.view.View;

class BrowserStopListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserStopListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.stopLoading();
    }
}

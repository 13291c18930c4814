/*
 * Click handler that reloads the current page and leaves the error flags as they are.
 */
package com.android.telberio.activity;

import android.view.View;

class BrowserReloadListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserReloadListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.reload();
    }
}

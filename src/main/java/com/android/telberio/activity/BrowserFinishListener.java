/*
 * Click handler that closes the browser activity by finishing it, with no confirmation step.
 */
package com.android.telberio.activity;

import android.view.View;

class BrowserFinishListener implements View.OnClickListener {

    final BrowserActivity activity;

    BrowserFinishListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

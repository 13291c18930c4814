/*
 * Click handler for the alert dialog's button; a click closes the dialog it was built with.
 */
package com.android.telberio.activity;

import android.view.View;

class AlertOkListener implements View.OnClickListener {

    final BrowserChromeClient chromeClient;
    private final BrowserAlertDialog dialog;

    AlertOkListener(BrowserChromeClient chromeClient, BrowserAlertDialog dialog) {
        this.chromeClient = chromeClient;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel rather than dismiss, so any cancel listener on the dialog also runs.
        dialog.cancel();
    }
}

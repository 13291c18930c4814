/*
 * Cancel handler for the upload chooser. It answers the page's pending file callback with null, so
 * the upload ends with no file, and then drops the stored callback so it is not answered twice.
 */
package com.android.telberio.activity;

import android.content.DialogInterface;

class ChooserCancelListener implements DialogInterface.OnCancelListener {

    final BrowserChromeClient chromeClient;

    ChooserCancelListener(BrowserChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (chromeClient.activity.filePathCallback != null) {
            chromeClient.activity.filePathCallback.onReceiveValue(null);
            chromeClient.activity.filePathCallback = null;
        }
    }
}

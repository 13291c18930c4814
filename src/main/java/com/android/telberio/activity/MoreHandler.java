/*
 * Feeds progress values posted in arg1 into the More screen's progress dialog.
 */
package com.android.telberio.activity;

import android.os.Handler;
import android.os.Message;

class MoreHandler extends Handler {

    final MoreActivity activity;

    MoreHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages arriving when no progress dialog exists are dropped.
        if (activity.progressDialog != null) {
            activity.progressDialog.setProgress(message.arg1);
        }
    }
}

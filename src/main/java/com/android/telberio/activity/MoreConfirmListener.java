/*
 * Click handler that starts the map download on the More screen and then dismisses the
 * confirmation dialog.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

class MoreConfirmListener implements OnClickListener {
    
    final MoreActivity activity;
    private final MessageDialog dialog;
    
    MoreConfirmListener(MoreActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // The download is started before the dialog is dismissed.
        activity.downloadMap();
        dialog.dismiss();
    }
}

/*
 * Click handler that only dismisses the dialog on the More screen, leaving the activity and any
 * other state as they are.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

class MoreCancelListener implements OnClickListener {
    
    final MoreActivity activity;
    private final MessageDialog dialog;
    
    MoreCancelListener(MoreActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Click handler that only cancels the confirmation dialog on the recommended-software screen.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

class RecommendSoftCancelListener implements OnClickListener {

    final RecommendSoftActivity activity;
    private final MessageDialog dialog;

    RecommendSoftCancelListener(RecommendSoftActivity activity,
            MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}

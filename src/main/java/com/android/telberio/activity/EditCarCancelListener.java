/*
 * Click handler that only cancels the given dialog and leaves the car-editing activity open, so
 * the user can keep editing.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

class EditCarCancelListener implements OnClickListener {

    final EditCarActivity activity;
    private final MessageDialog dialog;

    EditCarCancelListener(EditCarActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}

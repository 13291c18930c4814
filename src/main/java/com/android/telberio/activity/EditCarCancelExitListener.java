/*
 * Click handler for a confirmation dialog on the car editor: it closes the dialog, then finishes
 * the editing activity without saving anything itself.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

class EditCarCancelExitListener implements OnClickListener {

    final EditCarActivity activity;
    private final MessageDialog dialog;

    EditCarCancelExitListener(EditCarActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled before finish so it is not left attached to a window that is
        // going away.
        dialog.cancel();
        activity.finish();
    }
}

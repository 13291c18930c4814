/*
 * Click handler that abandons a record edit: it cancels the dialog, reports RESULT_CANCELED to the
 * caller and finishes the editing activity.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

class EditRecordCancelExitListener implements OnClickListener {

    final EditRecordActivity activity;
    private final MessageDialog dialog;

    EditRecordCancelExitListener(EditRecordActivity activity,
            MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // The result must be set before finish so that the calling activity receives the cancelled
        // code.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}

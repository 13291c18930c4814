/*
 * Click handler that saves the record, cancels the dialog, reports RESULT_OK and finishes the
 * editing activity.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

class EditRecordSaveListener implements OnClickListener {

    final EditRecordActivity activity;
    private final MessageDialog dialog;

    EditRecordSaveListener(EditRecordActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Saving runs first, so the caller is only told RESULT_OK after saveRecord has returned.
        activity.saveRecord();
        dialog.cancel();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

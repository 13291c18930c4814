/*
 * Click handler that only cancels the given dialog and leaves the record-editing activity and its
 * unsaved input as they are.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

class EditRecordCancelListener implements OnClickListener {

    final EditRecordActivity activity;
    private final MessageDialog dialog;

    EditRecordCancelListener(EditRecordActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}

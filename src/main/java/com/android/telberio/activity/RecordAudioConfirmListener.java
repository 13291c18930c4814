/*
 * Confirm handler on the audio recorder: it closes the dialog, stops recording if one is running,
 * then returns RESULT_OK and finishes.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

class RecordAudioConfirmListener implements OnClickListener {

    final RecordAudioActivity activity;
    private final MessageDialog dialog;

    RecordAudioConfirmListener(RecordAudioActivity activity,
            MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();

        // The recording flag guards stopRecording, so confirming after a recording has already
        // ended does not stop it twice.
        if (activity.recording) {
            activity.stopRecording();
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

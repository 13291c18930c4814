/*
 * Click handler that discards an audio recording and finishes the recorder activity.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

import java.io.File;

/**
 * Stops a running recording, deletes the recorded file and returns RESULT_CANCELED.
 */
class RecordAudioDiscardListener implements OnClickListener {

    final RecordAudioActivity activity;
    private final MessageDialog dialog;

    RecordAudioDiscardListener(RecordAudioActivity activity,
            MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // Unlike the confirm handler, this calls stopRecording without checking the recording
        // flag.
        activity.stopRecording();

        File file = new File(activity.filePath);
        // The file is deleted only if it exists, which covers a recording that never wrote its
        // file.
        if (file.exists()) {
            file.delete();
        }
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

}

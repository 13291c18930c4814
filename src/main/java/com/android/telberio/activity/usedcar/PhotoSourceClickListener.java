/*
 * Starts the chosen photo source from a list dialog on the photo selection screen. Row 0 starts a
 * capture intent aimed at the path from getJpgPath, with request code 10001. Row 1 starts a pick
 * intent with request code 10000. Any other row starts nothing, and the list dialog is dismissed
 * in every case.
 */
package com.android.telberio.activity.usedcar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.android.telberio.util.AppLog;
import com.android.telberio.view.dialog.ListDialog;

class PhotoSourceClickListener implements OnItemClickListener {
	
	final PhotoSelectionActivity activity;
	private final ListDialog dialog;
	
	PhotoSourceClickListener(PhotoSelectionActivity activity, ListDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLog.logInfo(PhotoSelectionActivity.logTag, "onItemClick mImageFilename:" + activity.imageFilename);

        switch (position) {
        case 0: { // camera
            Intent captureIntent = activity.createCaptureIntent(activity.getJpgPath());
            activity.startActivityForResult(captureIntent, 10001);
            break;
        }
        case 1: { // gallery
            Intent pickIntent = activity.createPickIntent();
            activity.startActivityForResult(pickIntent, 10000);
            break;
        }
        }
        
        dialog.dismiss();
	}

}

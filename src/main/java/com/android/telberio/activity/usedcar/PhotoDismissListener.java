/*
 * Closes a message dialog on the photo selection screen when its button is tapped, without
 * changing any photo or view.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

class PhotoDismissListener implements OnClickListener {
	
	final PhotoSelectionActivity activity;
	private final MessageDialog dialog;
	
	PhotoDismissListener(PhotoSelectionActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
    }

}

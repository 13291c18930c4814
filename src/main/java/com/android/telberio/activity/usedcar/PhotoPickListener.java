/*
 * On tap, asks the photo selection activity to clear the image directory for the held path and
 * reset the given image view. It then dismisses the message dialog that offered the action.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.android.telberio.view.dialog.MessageDialog;

class PhotoPickListener implements OnClickListener {
	
	final PhotoSelectionActivity activity;
	private final String path;
	private final ImageView imageView;
	private final MessageDialog dialog;
	
	PhotoPickListener(PhotoSelectionActivity activity, String path, ImageView imageView, MessageDialog dialog) {
		this.activity = activity;
		this.path = path;
		this.imageView = imageView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        // Clearing runs before the view reset, and the dialog closes only after both calls return.
        activity.clearImageDir(path);
        activity.resetImageView(imageView);
        dialog.dismiss();
	}

}

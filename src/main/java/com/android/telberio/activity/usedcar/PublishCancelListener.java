/*
 * Leaves the publish screen from a message dialog. It dismisses the dialog first, then finishes
 * the publish activity without saving the car.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

class PublishCancelListener implements OnClickListener {
	
	final PublishCarActivity activity;
	private final MessageDialog dialog;
	
	PublishCancelListener(PublishCarActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
        activity.finish();
	}

}

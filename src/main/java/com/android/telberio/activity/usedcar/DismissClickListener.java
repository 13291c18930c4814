/*
 * Closes a message dialog shown on the car detail screen when its button is tapped, and does
 * nothing else.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

class DismissClickListener implements OnClickListener {
	
	final DetailActivity activity;
	private final MessageDialog dialog;
	
	DismissClickListener(DetailActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

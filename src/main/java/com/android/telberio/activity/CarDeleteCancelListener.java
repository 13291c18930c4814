/*
 * Click handler that dismisses a MessageDialog handed in at construction and reads no activity
 * state.
 */
package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.view.dialog.MessageDialog;

/**
 * Closes the delete confirmation without changing anything.
 */
class CarDeleteCancelListener implements View.OnClickListener {
	final CarManageActivity activity;
	private final MessageDialog dialog;
	
	CarDeleteCancelListener(CarManageActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// Cancelling the dialog is the whole effect of the click; the car list stays as it was.
		dialog.cancel();
	}
}

/*
 * Click handler that cancels a MessageDialog given at construction and leaves chargeItem and the
 * database as they were.
 */
package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.view.dialog.MessageDialog;

/**
 * Only closes the dialog; nothing is deleted.
 */
class ChargeInfoCancelListener implements View.OnClickListener {
	final ChargeInfoActivity activity;
	private final MessageDialog dialog;
	
	ChargeInfoCancelListener(ChargeInfoActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}

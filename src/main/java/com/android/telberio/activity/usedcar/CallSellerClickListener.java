/*
 * Handles the confirm button of a call prompt on the car detail screen. It first calls the
 * activity's requestDial, then calls the phone number from the activity's car detail, then
 * dismisses the prompt.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.util.CallUtils;
import com.android.telberio.view.dialog.MessageDialog;

class CallSellerClickListener implements OnClickListener {
	
	final DetailActivity activity;
	private final MessageDialog dialog;
	
	CallSellerClickListener(DetailActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.requestDial();
		// Dials the seller's number directly; the dialog closes either way.
		CallUtils.call(activity, activity.carDetail.getPhoneNumber());
		dialog.dismiss(); 
	}

}

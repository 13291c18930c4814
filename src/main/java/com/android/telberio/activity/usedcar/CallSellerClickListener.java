package com.android.telberio.activity.usedcar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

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
		// Dials the seller's number directly; a failure to start the call is ignored and the
		// dialog still closes.
		Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.carDetail.getPhoneNumber()));
		try {
			activity.startActivity(i);
		} catch (Exception e) {
		}
		dialog.dismiss(); 
	}

}

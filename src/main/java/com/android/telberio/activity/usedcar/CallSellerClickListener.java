package com.android.telberio.activity.usedcar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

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
		// Dials the seller's number directly; a call that can't start falls back to the dialer,
		// and if that fails too the number is shown. The dialog closes either way.
		Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.carDetail.getPhoneNumber()));
		try {
			activity.startActivity(i);
		} catch (Exception e) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_DIAL, i.getData()));
			} catch (Exception e2) {
				Toast.makeText(activity, activity.carDetail.getPhoneNumber(), Toast.LENGTH_LONG).show();
			}
		}
		dialog.dismiss(); 
	}

}

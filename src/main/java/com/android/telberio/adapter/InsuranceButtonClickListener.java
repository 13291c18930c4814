package com.android.telberio.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Calls the phone number of the insurer shown on the selected row.
 */
class InsuranceButtonClickListener implements View.OnClickListener {

	final InsuranceListAdapter adapter;

	private final String phone;

	InsuranceButtonClickListener(InsuranceListAdapter adapter, String phone) {
		this.adapter = adapter;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		// A failure to start the call, such as a missing permission, falls back to the dialer,
		// and if that fails too the number is shown.
		try {
			adapter.context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				adapter.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			} catch (Exception e2) {
				e2.printStackTrace();
				Toast.makeText(adapter.context, phone, Toast.LENGTH_LONG).show();
			}
		}
	}
}

package com.android.telberio.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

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
		// A failure to start the call, such as a missing permission, is only logged.
		try {
			adapter.context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

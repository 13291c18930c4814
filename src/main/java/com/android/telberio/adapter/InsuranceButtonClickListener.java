package com.android.telberio.adapter;

import android.view.View;

import com.android.telberio.util.CallUtils;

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
		CallUtils.call(adapter.context, phone);
	}
}

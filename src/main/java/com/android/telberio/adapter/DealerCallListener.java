/*
 * Confirm-dialog listener for DealerAdapter: confirming places a call to the stored number through
 * CallUtils, and both answers dismiss the adapter's shared dialog.
 */
package com.android.telberio.adapter;

import android.view.View;

import com.android.telberio.util.CallUtils;
import com.android.telberio.view.dialog.ConfirmListener;

class DealerCallListener implements ConfirmListener {

	final DealerAdapter adapter;

	private final String phone;

	DealerCallListener(DealerAdapter adapter,String phone) {
		this.adapter = adapter;
		this.phone = phone;
	}

	@Override
	public void onCancel(View v) {
		adapter.dialog.dismiss();
	}

	@Override
	public void onConfirm(View v) {
		// The dialog closes either way.
		CallUtils.call(adapter.context, phone);
		adapter.dialog.dismiss();

	}

}

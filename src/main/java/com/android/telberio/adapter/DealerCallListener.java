package com.android.telberio.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.telberio.view.dialog.ConfirmListener;

/**
 * Confirm places the call. Both buttons dismiss the adapter's shared dialog.
 */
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
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phone));
		// A failed start falls back to the dialer, and if that fails too the number is shown. The
		// dialog closes either way.
		try {
			adapter.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				adapter.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			} catch (Exception e2) {
				e2.printStackTrace();
				Toast.makeText(adapter.context, phone, Toast.LENGTH_LONG).show();
			}
		}
		adapter.dialog.dismiss();

	}

}

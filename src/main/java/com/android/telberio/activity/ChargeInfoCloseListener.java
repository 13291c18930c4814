/*
 * Click listener that closes the charge info screen by finishing its activity when the bound view
 * is tapped.
 */
package com.android.telberio.activity;

import android.view.View;

class ChargeInfoCloseListener implements View.OnClickListener {
	final ChargeInfoActivity activity;
	
	ChargeInfoCloseListener(ChargeInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

/*
 * Click handler that calls finish on ChargeDetailActivity and sets no result, so the caller gets
 * the default cancelled result.
 */
package com.android.telberio.activity;

import android.view.View;

/**
 * Closes the charge detail screen on click.
 */
class ChargeDetailCloseListener implements View.OnClickListener {
	final ChargeDetailActivity activity;
	
	ChargeDetailCloseListener(ChargeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

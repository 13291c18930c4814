/*
 * Click listener that hands control back to CarImageActivity through returnResult whenever the
 * bound view is tapped.
 */
package com.android.telberio.activity;

import android.view.View;

class CarImageActionListener implements View.OnClickListener {
	final CarImageActivity activity;
	
	CarImageActionListener(CarImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.returnResult();
	}
}

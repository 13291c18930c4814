package com.android.telberio.adapter;

import android.view.View;

import com.android.telberio.model.UserCarInfo;

/**
 * Forwards an insurance-quote tap for one car to the adapter's listener. Does nothing while no listener is
 * set.
 */
class CarInsuranceClickListener implements View.OnClickListener {

	final UserCarAdapter adapter;

	private final UserCarInfo car;

	CarInsuranceClickListener(UserCarAdapter adapter, UserCarInfo car) {
		this.adapter = adapter;
		this.car = car;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onInsuranceQuote(car);
		}
	}

}

package com.android.telberio.adapter;

import android.view.View;

import com.android.telberio.R;

class CarModelClickListener implements View.OnClickListener {

	final CarModelActionAdapter adapter;

	private int position;

	public CarModelClickListener(CarModelActionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Taps do nothing while no listener is set. The select button is disabled only when addToCompare
	 * returns true.
	 */
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			switch (v.getId()) {
			case R.id.car_model_select_button:
				if (adapter.listener.addToCompare(position))
					v.setEnabled(false);
				break;
			case R.id.car_model_delete_button:
				adapter.listener.onAskLowestPrice(position);
				break;
			default:
				break;
			}
		}
	}

}

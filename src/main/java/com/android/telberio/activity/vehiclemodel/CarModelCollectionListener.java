/*
 * Callback for a collect or uncollect request on the car model screen: on success it flips the
 * activity's collected flag and swaps the button icon to match, while a failure changes nothing.
 */
package com.android.telberio.activity.vehiclemodel;

import com.android.telberio.R;
import com.android.telberio.activity.usercenter.RequestResultCallback;

class CarModelCollectionListener implements RequestResultCallback {
	final CarModelActivity activity;

	CarModelCollectionListener(CarModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.collected = !activity.collected;
		if (activity.collected) {
			// The analytics event fires only when the model becomes collected, not when it is
			// removed.
			com.umeng.analytics.MobclickAgent.onEvent(activity, "CollectionModels");
			activity.collectButton
					.setImageResource(R.drawable.car_model_list_item_collect_normal);
		} else {
			activity.collectButton
					.setImageResource(R.drawable.car_model_list_item_collect_pressed);
		}
	}

	@Override
	public void onFailure() {

	}
}

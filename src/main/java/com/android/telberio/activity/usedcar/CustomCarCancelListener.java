/*
 * Closes the custom car dialog through cancel when its cancel button is tapped. No custom car is
 * passed to the activity.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.view.View.OnClickListener;

class CustomCarCancelListener implements OnClickListener {
	
	final CarItemClickListener itemListener;
	private final CustomCarDialog dialog;
	
	CustomCarCancelListener(CarItemClickListener itemListener, CustomCarDialog dialog) {
		this.itemListener = itemListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}

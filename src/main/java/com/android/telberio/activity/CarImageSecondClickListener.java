/*
 * Click handler that opens ImageViewActivity on the back image, reading backPath when clicked, not
 * when built.
 */
package com.android.telberio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the back image, passing activity.backPath as "path", in ImageViewActivity.
 */
class CarImageSecondClickListener implements View.OnClickListener {
	final CarImageActivity activity;
	
	CarImageSecondClickListener(CarImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImageViewActivity.class);
		Bundle bundle = new Bundle();
		// A null backPath is passed through unchanged, so the viewer gets whatever the field holds
		// at that moment.
		bundle.putString("path", activity.backPath);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}

/*
 * Click handler that opens ImageViewActivity on the front image, reading frontPath when clicked,
 * not when built.
 */
package com.android.telberio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the front image, passing activity.frontPath as "path", in ImageViewActivity.
 */
class CarImageFirstClickListener implements View.OnClickListener {
	final CarImageActivity activity;
	
	CarImageFirstClickListener(CarImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImageViewActivity.class);
		Bundle bundle = new Bundle();
		// A null frontPath is passed through unchanged, so the viewer gets whatever the field
		// holds at that moment.
		bundle.putString("path", activity.frontPath);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}

/*
 * Handles a retry tap on the compare brand screen: it shows the progress bar and loading text,
 * unhooks itself from the empty view, then reloads the models.
 */
package com.android.telberio.activity.vehiclemodel;

import android.view.View;

import com.android.telberio.R;

class CompareCarBrandRetryListener implements View.OnClickListener{
	final CompareCarBrandChooseResultActivity activity;
	
	CompareCarBrandRetryListener(CompareCarBrandChooseResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.emptyText.setText(R.string.text_loading_data);
		activity.emptyView.setOnClickListener(null);
		activity.loadModels();
	}
}

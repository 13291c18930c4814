/*
 * On click it removes itself from the progress view, marks that view not done and resubmits the
 * request's url, image view and progress view through submitLoad; removing the listener first
 * means one click starts one retry.
 */
package com.android.telberio.util;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final LoadFailedTask holder;

	ImageClickListener(LoadFailedTask updater) {
		this.holder = updater;
	}

	@Override
	public void onClick(View view) {
		this.holder.loader.request.progressView.setOnClickListener(null);
		this.holder.loader.request.progressView.setDone(false);
		this.holder.loader.loader.submitLoad(this.holder.loader.request.url,
				this.holder.loader.request.imageView,
				this.holder.loader.request.progressView);
	}
}

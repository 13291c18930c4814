package com.android.telberio.util;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final LoadFailedUpdater holder;

	ImageClickListener(LoadFailedUpdater updater) {
		this.holder = updater;
	}

	@Override
	public void onClick(View view) {
		// Tap to retry. The listener is removed first so further taps during the reload do not
		// submit again.
		this.holder.task.loader.progressView.setOnClickListener(null);
		this.holder.task.loader.progressView.setDone(false);
		// Resubmits the same url into the same views.
		this.holder.task.bitmapLoader.submitLoad(this.holder.task.loader.url,
				this.holder.task.loader.imageView,
				this.holder.task.loader.progressView);
	}
}

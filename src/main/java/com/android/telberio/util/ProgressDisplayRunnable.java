/*
 * Swaps the progress view for the image view and sets the loaded bitmap, so it belongs on the main
 * thread. It has no reuse check and no placeholder: a null bitmap leaves the view empty.
 */
package com.android.telberio.util;

import android.graphics.Bitmap;
import android.view.View;

class ProgressDisplayRunnable implements Runnable {
	final BitmapLoader loader;
	private ImageLoadRequest request = null;
	private Bitmap bitmap = null;

	public ProgressDisplayRunnable(BitmapLoader imageLoader,
			ImageLoadRequest request, Bitmap bitmap) {
		this.loader = imageLoader;
		this.request = request;
		this.bitmap = bitmap;
	}

	public void run() {

		request.imageView.setVisibility(View.VISIBLE);
		request.progressView.setVisibility(View.GONE);
		request.imageView.setImageBitmap(bitmap);
	}
}

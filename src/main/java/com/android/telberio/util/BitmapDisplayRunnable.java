/*
 * Shows the result of an ImageLoader load on the UI thread. If the loader reports that the
 * holder's view now serves another request, it does nothing. Otherwise it shows the bitmap, or the
 * holder's placeholder when loading produced null.
 */
package com.android.telberio.util;

import android.graphics.Bitmap;

class BitmapDisplayRunnable implements Runnable {
	Bitmap bitmap = null;
	ImageHolder holder = null;
	final ImageLoader loader;

	public BitmapDisplayRunnable(ImageLoader imageLoader, Bitmap bitmap, ImageHolder holder) {
		this.loader = imageLoader;
		this.bitmap = bitmap;
		this.holder = holder;
	}

	public void run() {
		if (loader.imageViewReused(holder)) {
			return;
		} else {
			if (null == bitmap) {
				holder.imageView.setImageResource(holder.placeholderResId);
			} else {
				holder.imageView.setImageBitmap(bitmap);
			}
		}
	}
}

/*
 * Runs the background part of an ImageLoader load: it fetches the bitmap for the holder's url,
 * caches it under the url's hashCode and posts a BitmapDisplayRunnable to the UI thread.
 */
package com.android.telberio.util;

import android.app.Activity;
import android.graphics.Bitmap;

class BitmapLoadRunnable implements Runnable {
	ImageHolder holder;
	final ImageLoader holderLoader;

	BitmapLoadRunnable(ImageLoader loader, ImageHolder holder) {
		this.holderLoader = loader;
		this.holder = holder;
	}

	public void run() {
		if (holderLoader.imageViewReused(holder)) {
			return;
		} else {
			Bitmap bitmap = holderLoader.getBitmap(holder.url, holder.imageView.getContext());
			holderLoader.memoryCache.put(Integer.valueOf(holder.url.hashCode()), bitmap);
			// The check is repeated because the view may have been rebound to another url during
			// the fetch.
			if (!holderLoader.imageViewReused(holder)) {
				BitmapDisplayRunnable bitmapDisplayRunnable = new BitmapDisplayRunnable(holderLoader, bitmap, holder);
				// The view's context must be an Activity; any other context fails this cast.
				Activity activity = (Activity) holder.imageView.getContext();
				activity.runOnUiThread(bitmapDisplayRunnable);
			}
		}
	}
}

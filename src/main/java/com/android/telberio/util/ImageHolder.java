/*
 * Bundles one image request (url, target ImageView and placeholder resource), which
 * BitmapLoadRunnable and BitmapDisplayRunnable pass to the loader's reuse check.
 */
package com.android.telberio.util;

import android.widget.ImageView;

class ImageHolder {
	final ImageLoader loader;
	public String url;
	public ImageView imageView;
	public int placeholderResId;
	
	public ImageHolder(ImageLoader imageLoader, String url, ImageView imageView, int placeholderResId) {
		this.loader = imageLoader;
		this.url = url;
		this.imageView = imageView;
		this.placeholderResId = placeholderResId;
	}

}

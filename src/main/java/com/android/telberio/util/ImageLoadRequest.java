/*
 * Holds one image request: the url, the ImageView to fill and the ProgressImageView showing
 * progress, plus the owning BitmapLoader.
 */
package com.android.telberio.util;

import android.widget.ImageView;

import com.android.telberio.view.ProgressImageView;

class ImageLoadRequest {
	final BitmapLoader owner;
	public String url;
	public ImageView imageView;
	public ProgressImageView progressView;

	public ImageLoadRequest(BitmapLoader owner, String url,
			ImageView imageView, ProgressImageView progressImgView) {
		this.owner = owner;
		this.url = url;
		this.imageView = imageView;
		this.progressView = progressImgView;
	}
}

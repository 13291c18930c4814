package com.android.telberio.activity.usedcar;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.android.telberio.R;
import com.android.telberio.util.BitmapLoader;
import com.android.telberio.view.ProgressImageView;
import com.android.telberio.view.scaleimageview.GestureImageView;
import com.android.telberio.view.scaleimageview.ImageScaleListener;

/**
 * One page of an image pager: a zoomable image, with a progress view in its place until the
 * bitmap arrives. The image is requested once, when the page is built or first selected.
 */
public class ImagePageHolder {
	private final String url;
	private final BitmapLoader loader;
	private final View view;
	private final GestureImageView imageView;
	private final ProgressImageView progressView;
	private boolean loaded = false;

	public ImagePageHolder(Context context, String url, BitmapLoader loader) {
		this.url = url;
		this.loader = loader;
		view = LayoutInflater.from(context).inflate(R.layout.image_page_holder, null);
		imageView = (GestureImageView) view.findViewById(R.id.big_image_browse_gestureimageview);
		progressView = (ProgressImageView) view.findViewById(R.id.big_image_browse_progress_view);
	}

	public View getView() {
		return view;
	}

	/**
	 * Taps on the image reach the listener.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		imageView.setOnClickListener(listener);
	}

	public void setScaleListener(ImageScaleListener listener) {
		imageView.setScaleListener(listener);
	}

	public void load() {
		if (!loaded) {
			loaded = true;
			loader.display(url, imageView, progressView);
		}
	}

	public void onSelected() {
		load();
	}

	/**
	 * The image fits the view until it is zoomed, so it is zoomed when its drawn size passes the
	 * view's in either direction.
	 */
	public boolean isZoomed() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return false;
		}
		float[] values = new float[9];
		imageView.getImageMatrix().getValues(values);
		return drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X] > imageView.getWidth() + 1
				|| drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y] > imageView.getHeight() + 1;
	}
}

/*
 * Animates the gallery's top and bottom bars, with hideAtEnd telling whether this animation hides
 * or shows them. A show animation makes the bars visible when it starts, and a hide animation
 * removes them only when it ends, so the bars stay on screen for the whole animation.
 */
package com.android.telberio.activity.vehiclemodel;

import android.view.View;
import android.view.animation.Animation;

class CarPicsGalleryAnimationListener implements Animation.AnimationListener {
	final CarPicsGalleryActivity activity;

	private final boolean hideAtEnd;

	CarPicsGalleryAnimationListener(CarPicsGalleryActivity activity,
			boolean hideAtEnd) {
		this.activity = activity;
		this.hideAtEnd = hideAtEnd;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (hideAtEnd) {
			activity.topBar.setVisibility(View.GONE);
			activity.bottomBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (!hideAtEnd) {
			activity.topBar.setVisibility(View.VISIBLE);
			activity.bottomBar.setVisibility(View.VISIBLE);
		}
	}
}

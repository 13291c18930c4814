/*
 * Shows or hides the image browser's top and bottom bars around an animation. With visible true,
 * the bars are hidden when the animation ends. With visible false, they are shown when it starts.
 * Either way the bars stay on screen while the animation plays.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ImageBarAnimationListener implements AnimationListener {
	
	final ImagesBrowseActivity activity;
	private final boolean visible;
	
	ImageBarAnimationListener(ImagesBrowseActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
        if (visible) {
            activity.topBar.setVisibility(View.GONE);
            activity.bottomBar.setVisibility(View.GONE);
        }
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
        if (!visible) {
            activity.topBar.setVisibility(View.VISIBLE);
            activity.bottomBar.setVisibility(View.VISIBLE);
        }
	}

}

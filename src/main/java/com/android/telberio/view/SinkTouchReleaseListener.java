/*
 * An animation listener tied to one SinkButton that acts only when the animation ends; start and
 * repeat are ignored.
 */
package com.android.telberio.view;

import android.view.animation.Animation;

/**
 * Performs SinkButton's click once its release animation ends.
 */
class SinkTouchReleaseListener implements Animation.AnimationListener {

	final SinkButton button;

	SinkTouchReleaseListener(SinkButton button) {
		this.button = button;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The button's OnClickListener therefore runs after the animation, not when the touch is
		// released.
		button.performClick();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

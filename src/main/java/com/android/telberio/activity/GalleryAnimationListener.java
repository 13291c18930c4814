/*
 * Animation callback for the gallery's top and bottom bars. One instance serves a hide animation
 * and another a show animation, chosen by the hideControls flag. This keeps the bars' visibility
 * consistent with the animation.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class GalleryAnimationListener implements AnimationListener {

    final GalleryActivity activity;
    private final boolean hideControls;

    GalleryAnimationListener(GalleryActivity activity, boolean hideControls) {
        this.activity = activity;
        this.hideControls = hideControls;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When hiding, the bars are set to GONE only after the animation ends, so the slide or
        // fade out stays visible while it plays.
        if (hideControls) {
            activity.topBar.setVisibility(View.GONE);
            activity.bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // When showing, the bars must become VISIBLE at the start, or the incoming animation would
        // run on invisible views.
        if (!hideControls) {
            activity.topBar.setVisibility(View.VISIBLE);
            activity.bottomBar.setVisibility(View.VISIBLE);
        }
    }
}

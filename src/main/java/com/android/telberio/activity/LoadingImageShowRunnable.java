/*
 * Runs on the UI thread to reveal the loading screen's ad image with a fade-in once a drawable is
 * present. It is safe to post repeatedly, because an already visible image is only logged.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.android.telberio.util.AppLog;

class LoadingImageShowRunnable implements Runnable {

    final LoadingActivity activity;

    LoadingImageShowRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The visibility check stops repeated posts from the poll thread from restarting the fade
        // each time.
        if (activity.adImage.getVisibility() == View.VISIBLE) {
            AppLog.logInfo("LoadingActivity", "image already show");
        } else {
            // An image without a drawable is kept INVISIBLE rather than GONE, so it still holds
            // its layout space.
            if (activity.adImage.getDrawable() == null) {
                activity.adImage.setVisibility(View.INVISIBLE);
            } else {
                activity.adImage.setVisibility(View.VISIBLE);
                // The fade runs from fully transparent to opaque over 300 ms and slows down near
                // the end.
                final AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(300);
                anim.setInterpolator(new DecelerateInterpolator());
                activity.adImage.startAnimation(anim);
            }
        }
    }
}

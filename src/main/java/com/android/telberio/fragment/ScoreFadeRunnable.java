package com.android.telberio.fragment;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Builds a 500 ms fade from opaque to transparent whose listener is a ScoreFadeListener bound
 * to the fragment.
 */
class ScoreFadeRunnable implements Runnable {

    final ScoreProgressListener listener;

    ScoreFadeRunnable(ScoreProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        animation.setAnimationListener(new ScoreFadeListener(listener.fragment));
    }
    
}

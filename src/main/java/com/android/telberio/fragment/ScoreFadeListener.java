/*
 * Hides the fragment's score gain view once an animation it listens to ends; repeat and start
 * events do nothing.
 */
package com.android.telberio.fragment;

import android.view.View;
import android.view.animation.Animation;

class ScoreFadeListener implements Animation.AnimationListener {

    final UserCenterFragment fragment;

    ScoreFadeListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the view's layout space instead of collapsing it.
        fragment.scoreGainView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}

/*
 * Receives each value from a NumberAnimator, logs it, writes it into the fragment's experience
 * bar, and posts a new ScoreFadeRunnable 500 ms later on the shared handler.
 */
package com.android.telberio.fragment;

import com.android.telberio.util.AppLog;

class ScoreProgressListener implements OnValueChangeListener {
    
    final UserCenterFragment fragment;

    ScoreProgressListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(NumberAnimator animator, int current) {
        AppLog.logInfo(UserCenterFragment.TAG, "current:" + current);
        fragment.expProgress.setProgress(current);
        UserCenterFragment.mainHandler.postDelayed(new ScoreFadeRunnable(this), 500);
    }
    
}

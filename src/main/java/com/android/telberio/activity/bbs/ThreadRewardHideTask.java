/*
 * Runnable that ThreadActivity posts 1500 ms after showing the reward popup; it hides the popup,
 * which stays attached to the window.
 */
package com.android.telberio.activity.bbs;

import android.view.View;

class ThreadRewardHideTask implements Runnable {

    final ThreadActivity activity;
    
    ThreadRewardHideTask(ThreadActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.rewardPopup.setVisibility(View.INVISIBLE);
    }
}

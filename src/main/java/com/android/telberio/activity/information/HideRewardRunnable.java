/*
 * Hides InformationDetailActivity's floating reward tip when run; the activity posts it 1500 ms
 * after showing the tip.
 */
package com.android.telberio.activity.information;

import android.view.View;

class HideRewardRunnable implements Runnable {
    
    final InformationDetailActivity activity;
    
    HideRewardRunnable(InformationDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.rewardTip.setVisibility(View.INVISIBLE);
    }
    
}

/*
 * Hides InfoCommentListActivity's floating reward tip when run; the activity posts it 1500 ms
 * after showing the tip.
 */
package com.android.telberio.activity.information;

import android.view.View;

class HideTipRunnable implements Runnable {
    
    final InfoCommentListActivity activity;
    
    HideTipRunnable(InfoCommentListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.tipView.setVisibility(View.INVISIBLE);
    }
    
}

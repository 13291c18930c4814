/*
 * Delayed task that hides PostListActivity's reward floatingView again, reaching the activity
 * through the PostListTaskListener that posted it.
 */
package com.android.telberio.activity.bbs;

import android.view.View;

class PostListRewardHideTask implements Runnable {

    final PostListTaskListener taskListener;
    
    PostListRewardHideTask(PostListTaskListener taskListener) {
        this.taskListener = taskListener;
    }

    public void run() {
        taskListener.activity.floatingView.setVisibility(View.INVISIBLE);
    }

}

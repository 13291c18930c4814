/*
 * Callback for ThreadActivity's collect request: on success it flips isCollected, logs a
 * CollectionForum analytics event when the thread becomes collected, and sets the favorite icon to
 * match, while a failure leaves state and icon unchanged.
 */
package com.android.telberio.activity.bbs;

import com.android.telberio.R;
import com.android.telberio.activity.usercenter.RequestResultCallback;
import com.umeng.analytics.MobclickAgent;

class ThreadCollectListener implements RequestResultCallback {

    final ThreadActivity activity;
    
    ThreadCollectListener(ThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // toggleCollect sends the current isCollected with the request, and this success flips it
        // to the other state.
        activity.isCollected = !activity.isCollected;
        if (activity.isCollected) {
            MobclickAgent.onEvent(activity, "CollectionForum");
            activity.favoriteButton.setImageResource(R.drawable.btn_bbs_collected);
        } else {
            activity.favoriteButton.setImageResource(R.drawable.btn_bbs_uncollect);
        }
    }

    @Override
    public void onFailure() {

    }
}

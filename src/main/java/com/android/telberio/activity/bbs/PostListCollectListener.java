/*
 * Callback for a collect request from PostListActivity: on success it flips the activity's
 * favorited flag and sets the favorite button's icon to match the new state, while a failure
 * changes nothing.
 */
package com.android.telberio.activity.bbs;

import com.android.telberio.R;
import com.android.telberio.activity.usercenter.RequestResultCallback;

class PostListCollectListener implements RequestResultCallback {

    final PostListActivity activity;
    
    PostListCollectListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.favorited = !activity.favorited;
        if (activity.favorited) {
            activity.favoriteButton.setImageResource(R.drawable.btn_bbs_collected);
        } else {
            activity.favoriteButton.setImageResource(R.drawable.btn_bbs_uncollect);
        }
    }

    @Override
    public void onFailure() {

    }
}

/*
 * Handles the result of PostListActivity's reply task. It casts the engine result to
 * UserLevelResultData, and when its level reports added points it fills the activity's
 * floatingView with the amount and the reply-reward title. It then makes the view visible and
 * posts a PostListRewardHideTask on the activity's handler to hide it after 1500 ms. Failure and
 * cancel do nothing.
 */
package com.android.telberio.activity.bbs;

import android.view.View;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.UserInfo;
import com.android.telberio.model.UserLevel;
import com.android.telberio.parser.UserLevelResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;

/**
 * Shows the reply reward popup on PostListActivity when the reply task returns a positive added
 * value.
 */
class PostListTaskListener implements NetTaskListener {

    final PostListActivity activity;

    PostListTaskListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, BaseNetEngine engine) {
        // A logged-out user is only logged here; the result is still read and can still show the
        // popup.
        if (!UserInfo.isLoggedIn(activity)) {
            AppLog.logInfo(PostListActivity.class.getSimpleName(), "reply:not login");
        }
        UserLevelResultData result = (UserLevelResultData) engine.getResultData();
        UserLevel level = result.getLevel();

        // Only a value above 0 shows the popup, as in ThreadActivity.
        if (level != null && level.getAdd() > 0) {
            TextView number = (TextView) activity.floatingView.findViewById(R.id.bbs_reward_num);
            number.setText("");
            // For example, an added value of 5 is shown as "+5".
            number.setText("+" + level.getAdd());
            TextView title = (TextView) activity.floatingView.findViewById(R.id.bbs_reward_title);
            title.setText(activity.getString(R.string.bbs_reply_thread_reward_title));
            activity.floatingView.setVisibility(View.VISIBLE);
            activity.handler.postDelayed(new PostListRewardHideTask(this), 1500);
        }
    }

    @Override
    public void onFailure(int type) {
    }

    @Override
    public void onCancel(int i) {
    }
}

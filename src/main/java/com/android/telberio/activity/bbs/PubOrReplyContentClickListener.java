/*
 * Click handler for PubOrReplyActivity's content editor that returns to text mode: when the emoji
 * mode is active, it sets isTextMode, hides the emoji grid and shows the emoji icon on the toggle.
 */
package com.android.telberio.activity.bbs;

import android.view.View;

import com.android.telberio.R;
import com.android.telberio.util.AppLog;

class PubOrReplyContentClickListener implements View.OnClickListener {

    final PubOrReplyActivity activity;
    
    PubOrReplyContentClickListener(PubOrReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logInfo(PubOrReplyActivity.class.getSimpleName(), "content edit clicked");
        // A click while text mode is already set only writes the log line.
        if (!activity.isTextMode) {
            activity.isTextMode = true;
            activity.emojiGrid.setVisibility(View.GONE);
            activity.inputToggle.setBackgroundResource(R.drawable.icon_input_emoji);
        }
    }

}

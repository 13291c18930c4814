/*
 * Focus handler for PubOrReplyActivity's editor: the emoji panel is shown while the editor has
 * focus and hidden when it loses focus, and in both cases the activity returns to text mode.
 */
package com.android.telberio.activity.bbs;

import android.view.View;

import com.android.telberio.R;
import com.android.telberio.util.AppLog;

class PubOrReplyFocusListener implements View.OnFocusChangeListener {

    final PubOrReplyActivity activity;
    
    PubOrReplyFocusListener(PubOrReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        AppLog.logInfo(PubOrReplyActivity.class.getSimpleName(), "edit focus:" + hasFocus);
        activity.emojiPanel.setVisibility(hasFocus ? View.VISIBLE
                : View.GONE);
        // Unlike the click handler, this resets text mode without checking it first, and does so
        // on focus loss too.
        activity.isTextMode = true;
        activity.emojiGrid.setVisibility(View.GONE);
        activity.inputToggle.setBackgroundResource(R.drawable.icon_input_emoji);
    }
}

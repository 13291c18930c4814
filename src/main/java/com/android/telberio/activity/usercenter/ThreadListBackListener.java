/*
 * Closes the thread list screen when its back control is clicked, by finishing the activity.
 */
package com.android.telberio.activity.usercenter;

import android.view.View;

class ThreadListBackListener implements View.OnClickListener {
    final MyThreadListActivity activity;
    @Override
    public void onClick(View view) {
        activity.finish();
    }

    ThreadListBackListener(MyThreadListActivity activity) {
        this.activity = activity;
    }
}

/*
 * Closes the task detail screen when its back control is clicked.
 */
package com.android.telberio.activity.usercenter;

import android.view.View;

class TaskDetailBackListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    @Override
    public void onClick(View view) {
        activity.finish();
    }

    TaskDetailBackListener(TaskDetailActivity activity) {
        this.activity = activity;
    }
}

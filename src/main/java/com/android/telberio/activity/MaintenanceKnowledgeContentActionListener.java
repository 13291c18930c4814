/*
 * Click handler that shows the loading indicator and then starts the content-fetching task on the
 * knowledge content screen.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MaintenanceKnowledgeContentActionListener implements OnClickListener {

    final MaintenanceKnowledgeContent activity;

    MaintenanceKnowledgeContentActionListener(
            MaintenanceKnowledgeContent activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The loading view is shown before the task starts, so it is already up when the task
        // runs.
        activity.showLoading();
        activity.startTask();
    }
}

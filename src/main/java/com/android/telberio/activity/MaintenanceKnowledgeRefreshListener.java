/*
 * Click handler that retries loading on the maintenance knowledge screen by showing the loading
 * indicator and then starting its task again.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MaintenanceKnowledgeRefreshListener implements OnClickListener {

    final MaintenanceKnowledgeActivity activity;

    MaintenanceKnowledgeRefreshListener(
            MaintenanceKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.startTask();
    }
}

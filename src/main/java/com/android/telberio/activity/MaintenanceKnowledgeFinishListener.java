/*
 * Click handler that finishes the maintenance knowledge list activity, returning to the previous
 * screen.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MaintenanceKnowledgeFinishListener implements OnClickListener {

    final MaintenanceKnowledgeActivity activity;

    MaintenanceKnowledgeFinishListener(
            MaintenanceKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

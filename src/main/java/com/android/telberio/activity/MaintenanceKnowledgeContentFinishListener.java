/*
 * Click handler that finishes the maintenance knowledge content activity, returning to the
 * previous screen.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MaintenanceKnowledgeContentFinishListener implements OnClickListener {

    final MaintenanceKnowledgeContent activity;

    MaintenanceKnowledgeContentFinishListener(
            MaintenanceKnowledgeContent activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

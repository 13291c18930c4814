/*
 * Click handler that finishes the report process activity.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ReportProcessFinishListener implements OnClickListener {

    final ReportProcessActivity activity;

    ReportProcessFinishListener(ReportProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}

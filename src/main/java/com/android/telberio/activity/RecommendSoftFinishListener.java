/*
 * Click handler that finishes the recommended-software activity.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

class RecommendSoftFinishListener implements OnClickListener {

    final RecommendSoftActivity activity;

    RecommendSoftFinishListener(RecommendSoftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click handler that closes its owning PraiseCommentListActivity whenever the view it is attached
 * to is tapped.
 */
package com.android.telberio.activity.vehiclemodel;

import android.view.View;

class PraiseCommentCloseListener implements View.OnClickListener {
    final PraiseCommentListActivity activity;
    PraiseCommentCloseListener(PraiseCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No result is set before finishing.
        activity.finish();
    }
}

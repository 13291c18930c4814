/*
 * Closes InfoCommentListActivity by calling finish on it when the view this listener is attached
 * to is clicked.
 */
package com.android.telberio.activity.information;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    
    final InfoCommentListActivity activity;
    
    FinishClickListener(InfoCommentListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}

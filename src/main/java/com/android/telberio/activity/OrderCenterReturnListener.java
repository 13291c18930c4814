/*
 * Lets a view in the order center act as its back control; the clicked view is ignored and the
 * activity decides where to return.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * On click, hands off to the activity's returnToPrevious.
 */
class OrderCenterReturnListener implements OnClickListener {

    final OrderCenterActivity activity;

    OrderCenterReturnListener(OrderCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToPrevious();
    }
}

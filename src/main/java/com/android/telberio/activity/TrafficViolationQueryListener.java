/*
 * Query button handler for the plate input dialog. If the activity's input check passes, it clears
 * dialogShown, cancels the dialog and starts the list's refresh. If the check fails, the dialog
 * stays open.
 */
package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.view.dialog.InputDialog;

class TrafficViolationQueryListener implements View.OnClickListener {
    /**
     * 引用的TrafficViolationQueryActivity实例的外部类引用。
     */
    final TrafficViolationQueryActivity activity;

    /**
     * 对话框。
     */
    private final InputDialog dialog;
    
    /**
     * Default Constructor。
     * 
     * @param activity TrafficViolationQueryActivity实例。
     * @param dialog 对话框。
     */
    TrafficViolationQueryListener(final TrafficViolationQueryActivity activity, 
                                  final InputDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 查询请求的回调接口。
     *
     * @param v 点击的控件。
     */
    public void onClick(View v) {
        // pendingRefresh is true only while validation and the refresh start run. It is reset to
        // false after every click, whether or not the input passed.
        if (!activity.pendingRefresh) {
            activity.pendingRefresh = true;
            if (activity.validateInput(dialog)) {
                activity.dialogShown = false;
                dialog.cancel();
                activity.listView.startRefresh();
            }
        }
        activity.pendingRefresh = false;
    }
}

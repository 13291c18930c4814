/*
 * Closes the violation detail dialog of TrafficViolationQueryActivity when its confirm button is
 * tapped, after clearing the activity's detailShown flag so the activity no longer counts the
 * detail as open.
 */
package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.view.dialog.ViolationDialog;

class ViolationDetailCloseListener implements View.OnClickListener {
    /**
     * 引用的TrafficViolationQueryActivity实例的外部类引用。
     */
    final TrafficViolationQueryActivity activity;
    
    /**
     * 对话框。
     */
    private final ViolationDialog dialog;
    
    /**
     * Default Constructor。
     * 
     * @param activity TrafficViolationQueryActivity实例。
     * @param dialog 对话框。
     */
    ViolationDetailCloseListener(final TrafficViolationQueryActivity activity, 
                                 final ViolationDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 确认按钮回调接口。
     *
     * @param v 控件View。
     */
    public void onClick(View v) {
        // Cleared before cancel, so the flag is already false by the time the dialog goes away.
        activity.detailShown = false;
        dialog.cancel();
    }
}

/*
 * Handles the cancel button of the input dialog that TrafficViolationQueryActivity shows: it
 * clears the activity's dialogShown flag, cancels the dialog and then puts the no-violations
 * status on the activity's screen.
 */
package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.R;
import com.android.telberio.view.dialog.InputDialog;

class TrafficViolationInputCancelListener implements View.OnClickListener {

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
    TrafficViolationInputCancelListener(final TrafficViolationQueryActivity activity, 
                                        final InputDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 对话框回调接口。
     *
     * @param v 控件View。
     */
    public void onClick(View v) {
        //显示没有违章状态提示。
        activity.dialogShown = false;
        // The flag is cleared before the dialog is cancelled, so it already reads false while the
        // dialog goes away.
        dialog.cancel();
        activity.showStatusResource(R.string.status_no_violations, true);
    }
}

/*
 * Cancel callback for a progress dialog on the accident record screen. When the user cancels the
 * dialog, it clears the activity's progressDialog field, so that field no longer points at the
 * cancelled dialog.
 */
package com.android.telberio.activity;

import android.content.DialogInterface;

class AccidentRecordCancelListener implements DialogInterface.OnCancelListener {
    /**
     * 引用的AccidentRecordActivity实例的外部类引用。
     */
    final AccidentRecordActivity activity;
    
    /**
     * Default Constructor。
     *
     * @param activity AccidentRecordActivity实例。
     */
    AccidentRecordCancelListener(final AccidentRecordActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 界面返回事件监听器回调。
     *
     * @param dialog 控件。
     */
    public void onCancel(DialogInterface dialog) {
        activity.progressDialog = null;
    }
}

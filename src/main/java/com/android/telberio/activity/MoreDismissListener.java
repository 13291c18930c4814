/*
 * Click handler that closes the More screen's progress dialog and cancels any running task,
 * clearing the field afterwards.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MoreDismissListener implements OnClickListener {
    
    final MoreActivity activity;
    
    MoreDismissListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.progressDialog.dismiss();
        
        // Nulling the task after cancel lets other code tell that no download is in progress.
        if (activity.task != null) {
            activity.task.cancel();
            activity.task = null;
        }
    }
}

/*
 * Maps the filter spinner's choice to ThreadActivity.sortOrder, 0 for the first entry and 1 for
 * any other, then calls loadThread so the new order goes into the next BbsThreadEngine request and
 * the view returns to page 1.
 */
package com.android.telberio.activity.bbs;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.util.AppLog;

class ThreadFilterSelectListener implements AdapterView.OnItemSelectedListener {

    final ThreadActivity activity;

    ThreadFilterSelectListener(ThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
        if (index == 0) {
            activity.sortOrder = 0;
        } else {
            activity.sortOrder = 1;
        }
        activity.loadThread();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        AppLog.logInfo(ThreadActivity.class.getSimpleName(), "nothing selected");
    }

}

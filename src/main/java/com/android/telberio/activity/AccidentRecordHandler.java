/*
 * Turns numeric message codes posted from background work into UI updates on the accident-record
 * screen. One code swaps in freshly loaded records and refreshes the list. Two codes report an
 * export result by toast, and a fourth only redraws the list. Every message, matched by a case or
 * not, ends by dismissing the activity's progress indicator, so posting any message closes it.
 */
package com.android.telberio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.AccidentRecordAdapter;

class AccidentRecordHandler extends Handler {

    final AccidentRecordActivity activity;

    AccidentRecordHandler(AccidentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1048577:
                // The previous list is emptied before the field is pointed at the new data; the
                // null check covers the very first load, when no list exists yet.
                if (activity.records != null) {
                    activity.records.clear();
                }
                activity.records = activity.loadThread.getData();
                // The adapter is built lazily on the first load, so on that pass setItems runs
                // twice with the same list before the refresh below.
                if (activity.adapter == null) {
                    activity.adapter = new AccidentRecordAdapter(activity);
                    activity.adapter.setItems(activity.records);
                    activity.listView.setAdapter(activity.adapter);
                }
                activity.adapter.setItems(activity.records);
                activity.adapter.notifyDataSetChanged();
                break;
            case 1048578:
                // The success toast appends the export file path to the resource text, so the user
                // sees where the file went.
                String successTip = activity.getResources().getString(
                        R.string.exported);
                Toast.makeText(activity.getApplicationContext(),
                        successTip + activity.filePath, Toast.LENGTH_LONG)
                        .show();
                break;
            case 1048579:
                String failedTip = activity.getResources().getString(
                        R.string.failed_to_export);
                Toast.makeText(activity.getApplicationContext(), failedTip,
                        Toast.LENGTH_LONG).show();
                break;
            case 1048580:
                // This code only redraws and does not reload, so it relies on an adapter built by
                // an earlier load message.
                activity.adapter.notifyDataSetChanged();
                break;
        }
        // Placed after the switch so that unrecognised codes also close the progress indicator.
        activity.dismissProgress();
    }
}

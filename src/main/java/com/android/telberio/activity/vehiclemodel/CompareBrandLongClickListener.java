/*
 * Long-press handler for an adapter view in a CompareCarBrandChooseResultActivity; it only logs
 * the pressed position and reports the press as handled.
 */
package com.android.telberio.activity.vehiclemodel;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.util.AppLog;

class CompareBrandLongClickListener implements AdapterView.OnItemLongClickListener {

    final CompareCarBrandChooseResultActivity activity;
    CompareBrandLongClickListener(CompareCarBrandChooseResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AppLog.logDebug("ListView", "position:" + position);
        // Returning true tells the list the long press was consumed, so the position is logged and
        // nothing else reacts to it.
        return true;
    }
}

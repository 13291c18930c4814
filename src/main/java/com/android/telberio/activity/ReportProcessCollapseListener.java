/*
 * Records in the activity's cache that an expandable group has been collapsed, keyed by its group
 * position.
 */
package com.android.telberio.activity;

import android.widget.ExpandableListView.OnGroupCollapseListener;

class ReportProcessCollapseListener implements OnGroupCollapseListener {

    final ReportProcessActivity activity;

    ReportProcessCollapseListener(ReportProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // Storing false marks the group as collapsed, overwriting any earlier entry for the same
        // position.
        activity.entryCache.put(groupPosition, false);
    }

}

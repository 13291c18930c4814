/*
 * Records in ReportProcessActivity's entryCache that a group has expanded, storing true under its
 * position. ReportExpandableAdapter reads that entry to choose the group's arrow image the next
 * time it draws the group view.
 */
package com.android.telberio.activity;

import android.widget.ExpandableListView;

class ReportGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    /**
     * 引用的ReportProcessActivity实例的外部类引用。
     */
    final ReportProcessActivity activity;

    /**
     * Default Constructor。
     *
     * @param activity ReportProcessActivity实例。
     */
    ReportGroupExpandListener(final ReportProcessActivity activity) {
        this.activity = activity;
    }

    /**
     * 列表展开监听器回调。
     *
     * @param groupPosition 要展开的组的位置。
     */
    public void onGroupExpand(final int groupPosition) {
        activity.entryCache.put(groupPosition, true);
    }
}

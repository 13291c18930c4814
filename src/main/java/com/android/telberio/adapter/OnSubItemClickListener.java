/*
 * Callback for a click on a cell inside a row, given the outer row position and the cell index
 * within it.
 */
package com.android.telberio.adapter;

public interface OnSubItemClickListener {
    public void onSubItemClick(int position, int subPosition);
}

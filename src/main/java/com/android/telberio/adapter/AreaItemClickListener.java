/*
 * Forwards a grid cell click to the adapter's OnSubItemClickListener, pairing the outer row
 * position fixed at construction with the clicked cell index.
 */
package com.android.telberio.adapter;

import android.view.View;
import android.widget.AdapterView;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final AreaAdapter adapter;
    private final int position;

    AreaItemClickListener(AreaAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int subPosition, long id) {
        if (adapter.listener != null) {
            adapter.listener.onSubItemClick(position, subPosition);
        }
    }
}

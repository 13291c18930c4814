/*
 * Makes the region drawer visible when it opens, and asks the region adapter to refresh with the
 * fragment's selectedIndex.
 */
package com.android.telberio.forum;

import android.view.View;
import android.widget.SlidingDrawer;

class RegionDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    final RegionFragment owner;

    RegionDrawerOpenListener(RegionFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onDrawerOpened() {
        owner.drawer.setVisibility(View.VISIBLE);
        owner.adapter.refresh(owner.selectedIndex);
    }
}

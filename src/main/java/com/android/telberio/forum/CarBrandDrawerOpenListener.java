/*
 * Makes the car-model drawer visible when it opens, and highlights the brand row at the fragment's
 * selectedIndex, which is the brand whose models the drawer lists.
 */
package com.android.telberio.forum;

import android.view.View;
import android.widget.SlidingDrawer;

class CarBrandDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    final CarModelsFragment owner;

    CarBrandDrawerOpenListener(CarModelsFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onDrawerOpened() {
        owner.drawer.setVisibility(View.VISIBLE);
        owner.adapter.setSelectedPosition(owner.selectedIndex);
    }
}

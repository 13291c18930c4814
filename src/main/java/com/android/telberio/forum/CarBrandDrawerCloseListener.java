/*
 * Hides the car-model drawer once it has closed, and clears the brand list's highlight by passing
 * -1 to the adapter.
 */
package com.android.telberio.forum;

import android.view.View;
import android.widget.SlidingDrawer;

class CarBrandDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    final CarModelsFragment owner;

    CarBrandDrawerCloseListener(CarModelsFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onDrawerClosed() {
        owner.drawer.setVisibility(View.GONE);
        owner.adapter.setSelectedPosition(-1);
    }
}

package com.android.telberio.activity;

/**
 * Updates the tabs and the pager together for a position.
 */
class OrderCenterPageChangeListener implements android.support.v4.view.bk {

    final OrderCenterActivity activity;

    OrderCenterPageChangeListener(OrderCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        // Tabs are updated first, then the pager is moved to the same position.
        activity.updateTabs(position);
        activity.viewPager.setCurrentItem(position);
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void b(int state) {
    }
}

/*
 * Pager listener for the order center that refreshes the tab strip for the selected page and moves
 * the pager to that page.
 */
package com.android.telberio.activity;

class OrderCenterPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final OrderCenterActivity activity;

    OrderCenterPageChangeListener(OrderCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTabs(position);
        // The selected page is already current when this is called, so this setCurrentItem call
        // only re-applies it.
        activity.viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

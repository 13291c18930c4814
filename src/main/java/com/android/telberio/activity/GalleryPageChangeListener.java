/*
 * Updates the gallery's current index and its one-based "current/total" counter whenever the pager
 * settles on a new page.
 */
package com.android.telberio.activity;

class GalleryPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final GalleryActivity activity;

    GalleryPageChangeListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        // The index is zero-based but the counter is one-based; for example, position 0 of 5
        // pictures shows 1/5.
        activity.counterText.setText((activity.currentIndex + 1) + "/"
                + activity.picModels.size());
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}

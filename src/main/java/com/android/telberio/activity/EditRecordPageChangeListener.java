/*
 * Keeps the record editor's two tab buttons in step with the view pager. On each page selection it
 * stores the page index on the activity, swaps the selected and normal backgrounds, and reapplies
 * the buttons' padding. Scroll callbacks are ignored.
 */
package com.android.telberio.activity;

import com.android.telberio.R;

class EditRecordPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final EditRecordActivity activity;

    EditRecordPageChangeListener(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        // Only positions 0 and 1 change the backgrounds; any other position keeps the current tab
        // look but still updates currentPage.
        switch (position) {
            case 0:
                activity.firstTabButton.setBackgroundResource(R.drawable.edit_record_tab_selected);
                activity.secondTabButton.setBackgroundResource(R.drawable.edit_record_tab_normal);
                break;
            case 1:
                activity.firstTabButton.setBackgroundResource(R.drawable.edit_record_tab_normal);
                activity.secondTabButton.setBackgroundResource(R.drawable.edit_record_tab_selected);
                break;
        }
        // Padding is reapplied after the background change because setting a background drawable
        // can replace a view's padding. At density 1.5, left becomes 22 px (15 × 1.5 = 22.5,
        // truncated) and right 7 px.
        activity.firstTabButton.setPadding((int) (15 * activity.density), 0, (int) (5 * activity.density),
                0);
        activity.secondTabButton.setPadding((int) (15 * activity.density), 0, (int) (5 * activity.density),
                0);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

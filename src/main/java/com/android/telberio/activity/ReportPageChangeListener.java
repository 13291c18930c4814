/*
 * Keeps the report screen's tab row in step with its ViewPager. On each page selection it stores
 * the page index on the activity and asks the activity to highlight the matching tab.
 */
package com.android.telberio.activity;

/**
 * ViewPager选择监听器。
 *
 */
public class ReportPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    
    /**
     * 引用的ReportProcessActivity实例的外部类引用。
     */
    final ReportProcessActivity activity;

    /**
     * Default Constructor。
     *
     * @param activity ReportProcessActivity实例。
     */
    public ReportPageChangeListener(final ReportProcessActivity activity) {
        this.activity = activity;
    }
    
    /**
     * ViewPager选择监听器回调。
     *
     * @param position 选择的页的索引值。
     */
    @Override
    public void onPageSelected(int position) {
        // currentPage is stored before selectTab runs, so the new index is already in place during
        // that call.
        activity.currentPage = position;
        activity.selectTab(position);
    }
    
    /**
     * Scroll offsets and scroll state changes are ignored; only the final page selection matters
     * here.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}    
    
    @Override
    public void onPageScrollStateChanged(int arg0) {}
}

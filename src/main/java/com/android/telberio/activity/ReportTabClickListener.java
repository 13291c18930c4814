package com.android.telberio.activity;

import android.view.View;

/**
 * 理赔流程界面选择标签监听器。
 *
 */
public class ReportTabClickListener implements View.OnClickListener {
    
    /**
     * 引用的ReportProcessActivity实例的外部类引用。
     */
    final ReportProcessActivity activity;
    
    /**
     * Tab的索引值。
     */
    private int position = 0;
    
    /**
     * Default Constructor。
     *
     * @param activity ReportProcessActivity实例。
     * @param pos Tab的索引值。
     */
    public ReportTabClickListener(final ReportProcessActivity activity, int pos) {
        this.activity = activity;
        this.position = pos;
    }
    
    /**
     * 选择标签监听器回调。
     *
     * @param v 点击的控件。
     */
    public void onClick(View v) {
        // Only moves the pager to this tab's fixed index; currentPage and the tab selection are
        // not changed here.
        activity.viewPager.setCurrentItem(position);
    }
}

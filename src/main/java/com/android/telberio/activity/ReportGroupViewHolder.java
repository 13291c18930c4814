package com.android.telberio.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 理赔流程界面列表组的视图缓存。
 *
 */
class ReportGroupViewHolder {
    /**
     * 列表标题。
     */
    TextView titleView;
    
    /**
     * 向下或向上箭头。
     */
    ImageView arrowView;
}

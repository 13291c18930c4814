/*
 * Expands or collapses one content panel on the rescue phone screen and swaps its arrow icon to
 * match. Each instance is bound to one panel and indicator pair given at construction, so every
 * foldable section needs its own listener.
 */
package com.android.telberio.activity;

import android.view.View;
import android.widget.ImageView;

import com.android.telberio.R;

class RescuePhoneToggleListener implements View.OnClickListener {

    /**
     * 引用的RescuePhoneActivity实例的外部类引用。
     */
    final RescuePhoneActivity activity;
    
    /**
     * 折叠张开的内容视图。
     */
    private View panel;
    
    /**
     * 折叠或张开的图标。
     */
    private ImageView indicator;
    
    /**
     * Default Constructor。
     * 
     * @param activity RescuePhoneActivity实例。
     * @param panel 折叠或张开的内容控件。
     * @param indicator 折叠或张开的图标。
     */
    public RescuePhoneToggleListener(final RescuePhoneActivity activity, 
                                     final View panel, 
                                     final ImageView indicator) {
        this.activity = activity;
        this.panel = panel;
        this.indicator = indicator;
    }
    
    /**
     * 点击监听器回调。
     *
     * @param v 点击的控件。
     */
    public void onClick(View v) {
        // Only GONE and VISIBLE are handled. A panel that is INVISIBLE stays as it is and keeps
        // its icon. An open panel shows the off arrow and a closed panel shows the on arrow, the
        // same pairing the report list adapter uses.
        if (panel.getVisibility() == View.GONE) {
            panel.setVisibility(View.VISIBLE);
            indicator.setImageResource(R.drawable.functional_arrow_off);
        } else if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            indicator.setImageResource(R.drawable.functional_arrow_on);
        }
    }
}

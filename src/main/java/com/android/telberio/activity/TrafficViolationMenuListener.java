/*
 * Opens the action popup under the given anchor button on each click. The menu is rebuilt every
 * time, so its items always reflect the activity's current pageCursor.
 */
package com.android.telberio.activity;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageButton;

import com.android.telberio.R;
import com.android.telberio.view.popupmenu.ActionPopupMenu;

/**
 * 查违章设置城市菜单监听。
 *
 */
class TrafficViolationMenuListener implements View.OnClickListener {

    /**
     * 引用的TrafficViolationQueryActivity实例的外部类引用。
     */
    final TrafficViolationQueryActivity activity;
    
    /**
     * 菜单的锚点按钮。
     */
    private final ImageButton anchor;
    
    /**
     * Default Constructor。
     * 
     * @param activity TrafficViolationQueryActivity实例。
     * @param anchor 菜单的锚点按钮。
     */
    TrafficViolationMenuListener(final TrafficViolationQueryActivity activity, 
                                 final ImageButton anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    /**
     * 打开菜单列表监听器回调。
     *
     * @param v 点击的控件。
     */
    public void onClick(View v) {
        ActionPopupMenu menu = new ActionPopupMenu(activity, anchor);
        // Item ID 1 is always added. The IDs must match the checks in
        // TrafficViolationMenuItemListener.
        menu.getMenu().add(0, 1, 0, 
                R.string.action_add_city);
        if (URLUtil.isHttpUrl(activity.pageCursor)) {
            menu.getMenu().add(0, 2, 0, 
                    R.string.action_jump_query);
        }
        
        // The item listener keeps this listener as its owner so it can reach the activity and its
        // pageCursor.
        menu.setOnMenuItemClickListener(new TrafficViolationMenuItemListener(this));
        menu.show();
    }
}

/*
 * Handles the two popup menu items built by TrafficViolationMenuListener. It reaches the query
 * activity through that owner listener.
 */
package com.android.telberio.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.android.telberio.view.popupmenu.PopupMenuItemListener;

class TrafficViolationMenuItemListener implements PopupMenuItemListener {
    /**
     * 引用的TrafficViolationMenuListener实例的外部类引用。
     */
    final TrafficViolationMenuListener owner;
    
    /**
     * Default Constructor。
     * 
     * @param owner TrafficViolationMenuListener实例。
     */
    TrafficViolationMenuItemListener(final TrafficViolationMenuListener owner) {
        this.owner = owner;
    }
    
    /**
     * 点击菜单项处理。
     *
     * @param item 点击的菜单项。
     * @return 已经处理返回真，否则返回假。
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Item 1 starts the city chooser for a result with request code 1000, and the activity
        // must check for that same code when the result returns. Item 2 exists only when
        // pageCursor is an http URL.
        if (item.getItemId() == 1) {
            Intent intent = new Intent(owner.activity, VAOCityChooseActivity.class);
            owner.activity.startActivityForResult(intent, 1000);
        } else if (item.getItemId() == 2) {
            // ACTION_VIEW lets the system pick an app, such as a browser, to open the link in
            // pageCursor.
            Uri uri = Uri.parse(owner.activity.pageCursor);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            owner.activity.startActivity(intent);
        }
        // Returns false for both items, so the click is reported as not consumed.
        return false;
    }
}

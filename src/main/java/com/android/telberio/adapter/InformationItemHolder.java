/*
 * Filled by InformationListAdapter on first inflate. timeView is bound to the comment count text.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

// 复用ListView中的资讯列表的列表项View
class InformationItemHolder {
    ImageView imageView;
    TextView titleView;
    TextView subtitleView;
    TextView timeView;
}

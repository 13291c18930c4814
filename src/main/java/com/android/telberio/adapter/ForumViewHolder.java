/*
 * Caches the icon and title views of one forum row, stored as its tag.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ForumViewHolder {
	ImageView iconView;
    TextView titleView;
}

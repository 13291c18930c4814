/*
 * Caches the image view and five text views of one post row, stored as its tag.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PostViewHolder {
    ImageView imageView;
    TextView titleView;
    TextView summaryView;
    TextView dateView;
    TextView replyCountView;
    TextView tagView;
}

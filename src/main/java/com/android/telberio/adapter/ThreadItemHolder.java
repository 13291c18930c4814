/*
 * Holds an image view and five text views so a recycled row is refilled without new lookups.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

// 复用ListView中的论坛列表的列表项View
class ThreadItemHolder {
    ImageView imageView;
    TextView titleView;
    TextView authorView;
    TextView dateView;
    TextView replyCountView;
    TextView viewCountView;
}

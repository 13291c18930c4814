/*
 * Holds an image view, three text views and an arrow view for one reused row.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
    ImageView imageView;
    TextView titleView;
    TextView subtitleView;
    TextView timeView;
    ImageView arrowView;
}

/*
 * Caches the image and title views of one activity row, stored as its tag.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserActivityViewHolder {
    ImageView imageView;
    TextView titleView;
}

/*
 * Holds a post row's icon and text views so PostAdapter looks them up only once per row.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PostHolder {
    ImageView iconView;
    TextView titleView;
    TextView authorView;
    TextView dateView;
}

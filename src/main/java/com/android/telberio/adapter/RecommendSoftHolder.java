/*
 * Caches the icon, title and subtitle views of a software row for RecommendSoftAdapter.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendSoftHolder {
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
}

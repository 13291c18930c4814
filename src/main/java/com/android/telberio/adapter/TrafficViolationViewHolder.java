/*
 * Caches the five text views of one traffic violation row, stored as its tag.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

final class TrafficViolationViewHolder {
    TextView indexView;
    TextView titleView;
    TextView dateView;
    TextView fineView;
    TextView pointsView;
}

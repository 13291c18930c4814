/*
 * Row views cached as a view tag; header rows fill only titleView.
 */
package com.android.telberio.push;

import android.widget.TextView;

class ViewHolder {
    TextView titleView;
    TextView contentView;
}

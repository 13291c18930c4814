/*
 * Holds six text views so a recycled row can be refilled without lookups.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

class OrderItemHolder {
    TextView orderNoView;
    TextView goodsView;
    TextView countView;
    TextView dateView;
    TextView priceView;
    TextView statusView;
}

/*
 * Filled by SelectableTextAdapter on first inflate and kept as the row's tag. detailLayout is
 * shown only for the selected row.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SelectableTextHolder {
    TextView titleView;
    LinearLayout detailLayout;
    TextView contentView;
    ImageView iconView;
}

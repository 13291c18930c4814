/*
 * Filled once by UsedCarOtherCarAdapter and kept as the row's tag for reuse.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

// 复用ListView中的其他车型列表的列表项View
class OtherCarViewHolder {
    ImageView cover;
    TextView titleView;
    TextView subtitleView;
}

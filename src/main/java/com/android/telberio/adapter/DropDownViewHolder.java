/*
 * Caches the name view of one city drop-down row, stored as its tag.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

class DropDownViewHolder {
    TextView textView;
}

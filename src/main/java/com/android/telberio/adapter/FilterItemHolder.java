/*
 * Pairs one image view with one text view for a reused list row.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FilterItemHolder {
    ImageView imageView;
    TextView textView;
}

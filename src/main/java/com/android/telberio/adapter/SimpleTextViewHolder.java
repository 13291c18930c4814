/*
 * Holds one TextView for a row that shows a single text.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

class SimpleTextViewHolder {
    TextView textView;
}

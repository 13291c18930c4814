/*
 * Caches the number and text views of a numbered row for NumberedStringListAdapter.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

class StringListHolder {
    TextView indexView;
    TextView textView;
}

package com.android.cheyooh.adapter;

import android.widget.TextView;

/**
 * Single text view of a string row, stored in the tag.
 */
class StringItemHolder {
    TextView textView;
}

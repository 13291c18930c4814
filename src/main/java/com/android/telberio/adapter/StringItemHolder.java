/*
 * Filled by StringListAdapter and kept as the row's tag for reuse.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

class StringItemHolder {
    TextView textView;
}

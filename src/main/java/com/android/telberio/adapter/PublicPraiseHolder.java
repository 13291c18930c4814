/*
 * Caches the three text views of a public praise row for PublicPraiseAdapter.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

class PublicPraiseHolder {
    TextView titleView;
    TextView summaryView;
    TextView dateView;
}

/*
 * Caches the name view and price view of one model row.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

class CarModelViewHolder {
	TextView nameView;
	TextView priceView;
}

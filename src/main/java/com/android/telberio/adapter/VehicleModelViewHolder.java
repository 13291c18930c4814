/*
 * Caches a row's name, value and extra labels; header rows leave the extra label unset.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

class VehicleModelViewHolder {
	TextView nameView;
	TextView valueView;
	TextView extraView;
}

/*
 * Holds the title and content TextViews of one CarModelItemAdapter row of either kind.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

class CarModelSectionHolder {
	TextView titleView;

	TextView contentView;
}

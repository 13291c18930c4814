/*
 * Caches the single name view of one city search suggestion row.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

class CityDropDownHolder {
	TextView nameView;
}

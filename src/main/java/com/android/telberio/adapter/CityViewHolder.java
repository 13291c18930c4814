/*
 * Holds the name view of a city or header row; actionButton is set only for city rows.
 */
package com.android.telberio.adapter;

import android.widget.Button;
import android.widget.TextView;

class CityViewHolder {
	final CityListAdapter owner;
	TextView nameView;
	Button actionButton;
	CityViewHolder(CityListAdapter cityListAdapter) {
		super();
		owner = cityListAdapter;
	}
		
}

/*
 * Caches the five TextViews of one dealer row so recycled rows skip findViewById.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

class DealerViewHolder {
	TextView nameView;
	TextView phoneView;
	TextView addressView;
	TextView lowestPriceView;
	TextView salesCountView;
}

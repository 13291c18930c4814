/*
 * Caches the type, remark and amount views of one charge row.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

class ChargeDetailHolder {
	TextView typeView;
	TextView remarkView;
	TextView valueView;
}

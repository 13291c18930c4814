package com.android.telberio.adapter;

import android.widget.TextView;

/**
 * Views of a charge group row: name and whole-number amount.
 */
class ChargeItemHolder {
	TextView nameView;
	TextView amountView;
}

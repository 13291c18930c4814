package com.android.telberio.adapter;

import android.widget.TextView;

/**
 * Views of a charge group row: date and whole-number amount.
 */
class ChargeItemHolder {
	TextView dateView;
	TextView amountView;
}

package com.android.telberio.activity.usedcar;

import android.widget.TextView;

/**
 * fieldId is the itemId the OptionItem was built with; titleView is its value text.
 */
public interface OptionClickListener {
	public void onItemClick(TextView titleView, int fieldId);
}

package com.android.telberio.activity.usedcar;

import android.widget.TextView;

/**
 * fieldId is the itemId the OptionItem was built with; valueView is its value text.
 */
public interface OptionClickListener {
	public void onItemClick(TextView valueView, int fieldId);
}

/*
 * Long-click listener for the about screen that shows the current account name, read through
 * AccountUtils, in a short toast.
 */
package com.android.telberio.activity;

import android.view.View;
import android.widget.Toast;

import com.android.telberio.util.AccountUtils;

class AboutLongClickListener implements View.OnLongClickListener {
	final AboutActivity activity;
	
	AboutLongClickListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		String account = AccountUtils.getAccountName(activity);
        // A missing account is shown as an empty toast rather than passing null text.
        if (account == null) {
        	account = "";
        }
        Toast.makeText(activity, account, Toast.LENGTH_SHORT).show();
        
        // Returning false leaves the long press unconsumed, so other long-click handling on the
        // view can still run.
        return false;
	}
}

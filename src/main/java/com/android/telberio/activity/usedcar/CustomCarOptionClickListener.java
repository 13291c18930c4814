/*
 * When the price area of the custom car dialog is tapped, opens a list dialog built from the
 * car_price array. OptionItemClickListener gets the same array and writes the chosen option back
 * to the dialog.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.R;
import com.android.telberio.view.dialog.ListDialog;

class CustomCarOptionClickListener implements OnClickListener {

	final CustomCarDialog dialog;
	
	CustomCarOptionClickListener(CustomCarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        String[] options = dialog.context.getResources().getStringArray(R.array.car_price);
        ListDialog optionDialog = new ListDialog(dialog.context, dialog.context.getString(R.string.choose_sale_price), options);
        optionDialog.setOnItemClickListener(new OptionItemClickListener(this, optionDialog, options));
        optionDialog.show();
	}
	
}

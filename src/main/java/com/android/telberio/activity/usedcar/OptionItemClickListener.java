/*
 * Handles a choice in the price option list of the custom car dialog. It cancels the list dialog,
 * then writes the option at the tapped position into the dialog's price text, which
 * CustomCarConfirmListener reads later.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.android.telberio.view.dialog.ListDialog;

class OptionItemClickListener implements OnItemClickListener {
	
	final CustomCarOptionClickListener parent;
	private final ListDialog optionDialog;
	private final String[] options;
	
	OptionItemClickListener(CustomCarOptionClickListener parent, ListDialog optionDialog, String[] options) {
		this.parent = parent;
		this.optionDialog = optionDialog;
		this.options = options;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		optionDialog.cancel();
		// The position indexes the same options array the list dialog was built from.
		this.parent.dialog.priceView.setText(options[position]);
	}

}

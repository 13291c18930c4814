/*
 * Opens a list dialog of the R.array.price_list entries when ScreeningFragment's price row is
 * tapped. PriceItemClickListener handles the choice.
 */
package com.android.telberio.carinfo;

import android.view.View;

import com.android.telberio.R;
import com.android.telberio.view.dialog.ListDialog;

class PriceClickListener implements View.OnClickListener {
	final ScreeningFragment fragment;

	PriceClickListener(ScreeningFragment screeningfragment)
	{
		fragment = screeningfragment;
	}

	@Override
	public void onClick(View view)
	{
		final ListDialog dialog = new ListDialog(fragment.getActivity(), fragment.getString(R.string.screening_price), fragment.getResources().getStringArray(R.array.price_list));
		// The dialog is passed to the item listener so it can dismiss that same dialog after a
		// pick.
		dialog.setOnItemClickListener(new PriceItemClickListener(this, dialog));
		dialog.show();
	}
}

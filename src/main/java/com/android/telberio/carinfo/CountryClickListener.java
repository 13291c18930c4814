/*
 * Opens a list dialog of the R.array.country_list entries when ScreeningFragment's country row is
 * tapped. CountryItemClickListener handles the choice.
 */
package com.android.telberio.carinfo;

import android.view.View;

import com.android.telberio.R;
import com.android.telberio.view.dialog.ListDialog;

class CountryClickListener implements View.OnClickListener {
	final ScreeningFragment fragment;

	CountryClickListener(ScreeningFragment screeningfragment)
	{
		fragment = screeningfragment;
	}

	@Override
	public void onClick(View view)
	{
		
		final ListDialog dialog = new ListDialog(fragment.getActivity(), fragment.getString(R.string.screening_country), fragment.getResources().getStringArray(R.array.country_list));
		// The dialog is passed to the item listener so it can dismiss that same dialog after a
		// pick.
		dialog.setOnItemClickListener(new CountryItemClickListener(this, dialog));
		dialog.show();
	}
}

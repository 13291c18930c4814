/*
 * Applies a country picked in the dialog: closes the dialog, stores the chosen string in
 * ScreeningFragment.country and shows it in countryText.
 */
package com.android.telberio.carinfo;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.R;
import com.android.telberio.view.dialog.ListDialog;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
	final CountryClickListener listener;
	private final ListDialog dialog;

	CountryItemClickListener(CountryClickListener countryclicklistener, ListDialog listdialog)
	{
		listener = countryclicklistener;
		dialog = listdialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if(dialog != null)
			dialog.dismiss();
		// position indexes the same array the dialog shows, so the stored value equals the
		// displayed text. SearchClickListener sends it unless it equals the fragment's default
		// string.
		listener.fragment.country = listener.fragment.getResources().getStringArray(R.array.country_list)[position];
		listener.fragment.countryText.setText(listener.fragment.country);
	}
}

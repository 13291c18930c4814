/*
 * Applies a price picked in the dialog: closes the dialog, stores the index and shows the matching
 * text in priceText.
 */
package com.android.telberio.carinfo;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.R;
import com.android.telberio.view.dialog.ListDialog;

class PriceItemClickListener implements AdapterView.OnItemClickListener {
	final PriceClickListener listener;
	private final ListDialog dialog;

	PriceItemClickListener(PriceClickListener priceclicklistener, ListDialog listdialog)
	{
		listener = priceclicklistener;
		dialog = listdialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if(dialog != null)
			dialog.dismiss();
		// Unlike level and country, price keeps the array index rather than the text.
		// SearchClickListener sends this index as "price", and 0 is the entry initViews shows
		// first.
		listener.fragment.price = position;
		listener.fragment.priceText.setText(listener.fragment.getResources().getStringArray(R.array.price_list)[position]);
	}
}

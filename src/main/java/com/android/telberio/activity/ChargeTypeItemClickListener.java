/*
 * Item click handler for the charge filter popup. It shows the chosen label on the filter button,
 * closes the popup, and reloads the data for the selected consumption type.
 */
package com.android.telberio.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.model.AccountingModel;

import java.util.List;

class ChargeTypeItemClickListener implements AdapterView.OnItemClickListener {
	final ChargeDetailActivity activity;
	private final List items;

	ChargeTypeItemClickListener(ChargeDetailActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.filterButton.setText((CharSequence)items.get(position));
		activity.filterPopup.dismiss();

		// Row 0 means no filter. Row n maps to consumption type value n - 1, so row 3 selects
		// value 2.
		if (position == 0) {
			activity.consumptionType = null;
		} else {
			activity.consumptionType = AccountingModel.ConsumptionType.fromValue(position - 1);
		}

		activity.loadData();
	}
}

/*
 * Marks the tapped row as the selected position in an InsuranceListAdapter and refreshes the list
 * so the adapter can redraw the selection.
 */
package com.android.telberio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.adapter.InsuranceListAdapter;

public class ItemClickListener implements AdapterView.OnItemClickListener {

	private InsuranceListAdapter adapter;
	
   public ItemClickListener(InsuranceListAdapter adapter) {
	   this.adapter = adapter;
   }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
	}

}

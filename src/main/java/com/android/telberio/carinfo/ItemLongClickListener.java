/*
 * Long-press handler for the car model list; it logs the pressed position and returns true to tell
 * the list that the long press was handled.
 */
package com.android.telberio.carinfo;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.util.AppLog;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CarModelFragment fragment;
	ItemLongClickListener(CarModelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		AppLog.logDebug("ListView", "position:" + position);
		return true;
	}

}

/*
 * Spinner adapter for the lowest-price screen: it inflates a shared single-text row and shows each
 * list entry as black text. While drawing a row inside an AdapterView, it also copies that view's
 * current selection into the activity's selectedIndex.
 */
package com.android.telberio.activity.vehiclemodel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.telberio.R;

import java.util.ArrayList;
import java.util.List;

class CarModelLowestPriceAdapter extends ArrayAdapter {
	final CarModelLowestPriceActivity activity;

	/**
	 * Replaced in the constructor by the list passed in, which ArrayAdapter also holds; every
	 * entry must be a CharSequence, because getView casts it.
	 */
	List items = new ArrayList();

	Context context;

	public CarModelLowestPriceAdapter(CarModelLowestPriceActivity activity,
			Context context, int resource, List objects) {
		super(context, resource, objects);
		this.activity = activity;
		items = objects;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when there is no recycled view to reuse.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.share_spinner_item_layout,
					parent, false);
		}
		// selectedIndex follows the spinner's chosen entry, not the row being drawn.
		if (parent instanceof AdapterView) {
			activity.selectedIndex = ((AdapterView) parent).getSelectedItemPosition();
		}
		TextView tv = (TextView) convertView.findViewById(R.id.spinner_text);
		tv.setText((CharSequence) items.get(position));
		tv.setTextColor(Color.BLACK);
		return convertView;
	}
}

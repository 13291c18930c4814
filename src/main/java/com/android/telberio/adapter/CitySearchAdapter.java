/*
 * Supplies city suggestions filtered by a typed prefix. Both lists start as separate copies of the
 * given list. CitySearchFilter builds a new match list from originalItems and then replaces
 * filteredItems, which every count and row method reads. The normal row view and the drop-down
 * view share one inflation path.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.CityListProto;

import java.util.ArrayList;
import java.util.List;

public class CitySearchAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater inflater;
	ArrayList filteredItems;
	ArrayList originalItems;
	/**
	 * The filter holds this lock while it copies originalItems for an empty constraint.
	 */
	final Object lock = new Object();
	private CitySearchFilter filter;

	public CitySearchAdapter(Context context, List list) {
		originalItems = new ArrayList(list);
		filteredItems = new ArrayList(list);
		inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
	}

	private View createView(int position, View convertView, ViewGroup parent) {
		CityDropDownHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_city_dropdown,
					null);
			holder = new CityDropDownHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.list_item_city_dropdown);
			convertView.setTag(holder);
		} else {
			holder = (CityDropDownHolder) convertView.getTag();
		}
		holder.nameView
				.setText(((CityListProto.City) filteredItems.get(position))
						.getName());
		return convertView;
	}

	/**
	 * Returns the current filtered list. Each filter result replaces this list rather than
	 * changing it.
	 */
	public ArrayList getItems() {
		return filteredItems;
	}

	public int getCount() {
		return filteredItems.size();
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	/**
	 * The filter is created on the first request and reused afterwards, so every call returns the
	 * same filter.
	 */
	public Filter getFilter() {
		if (filter == null)
			filter = new CitySearchFilter(this);
		return filter;
	}

	/**
	 * Returns the city's name rather than the City object.
	 */
	public Object getItem(int position) {
		return ((CityListProto.City) filteredItems.get(position)).getName();
	}

	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		return createView(position, view, parent);
	}
}

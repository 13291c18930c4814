/*
 * Adapts a flat list of cities, mixed with section header rows, to a pinned-header list. Header
 * rows are disabled and show only a name. The city row at position 1 with code "-2" also shows an
 * action button, which reaches the adapter's listener through CityFooterClickListener. The
 * pinned-header methods use each city's getBelongTo index to find its header and report whether
 * the next row is a header.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.CityListProto;
import com.android.telberio.view.ItemBinder;

import java.util.List;

public class CityListAdapter extends BaseAdapter implements ItemBinder {
	private LayoutInflater inflater;
	private List cities = null;
	/**
	 * This field is package-private so that CityFooterClickListener can read it. It may be null,
	 * and then button taps do nothing.
	 */
	OnCityActionListener listener = null;

	public CityListAdapter(Context context, List cities,
			OnCityActionListener listener) {
		inflater = LayoutInflater.from(context);
		this.cities = cities;
		this.listener = listener;
	}

	public int getViewTypeCount() {
		return 2;
	}

	public boolean isEnabled(int position) {
		CityListProto.City city = (CityListProto.City) cities.get(position);
		return city.getType() != 0;
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public void configurePinnedHeader(View item, int position, int pinnedPosition) {
		int headerPosition = ((CityListProto.City) cities.get(position))
				.getBelongTo();
		String headerText = ((CityListProto.City) cities.get(headerPosition))
				.getName();
		TextView headerLabel = (TextView) item
				.findViewById(R.id.list_item_city_header);
		headerLabel.setText(headerText);
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// Gives 2 when the next row is a type 0 header and this row is not row 0, and 1 otherwise.
		// For header, A, B, header, position 2 gives 2 and position 3 gives 1, because no row
		// follows it.
		if (position < 0)
			return 0;
		else
			return (position + 1 < cities.size()
					&& ((CityListProto.City) cities.get(position + 1)).getType() == 0 && position != 0) ? 2
					: 1;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The city's type is used directly as the view type, so it must be 0 or 1 to fit the two
		// declared types.
		return ((CityListProto.City) cities.get(position)).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// type 0 is a section header row
		if (((CityListProto.City) cities.get(position)).getType() == 0) {
			CityViewHolder holder = null;
			if (convertView == null) {
				holder = new CityViewHolder(this);
				convertView = inflater
						.inflate(R.layout.list_item_city_header, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.list_item_city_header);
				convertView.setTag(holder);
			} else {
				holder = (CityViewHolder) convertView.getTag();
			}
			holder.nameView
					.setText(((CityListProto.City) cities.get(position))
							.getName());
		} else {
			// Header holders leave actionButton null, so only the view-type split keeps a header
			// view out of this branch.
			CityViewHolder holder = null;
			if (convertView == null) {
				holder = new CityViewHolder(this);
				convertView = inflater.inflate(R.layout.list_item_city, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.list_item_city);
				holder.actionButton = (Button) convertView
						.findViewById(R.id.list_item_city_select);
				convertView.setTag(holder);
			} else {
				holder = (CityViewHolder) convertView.getTag();
			}
			holder.nameView.setText(((CityListProto.City) cities.get(position))
					.getName());
			// The button appears only at position 1 when the code is "-2". Every other row hides
			// it, because a recycled view may still show it from that position.
			if (position == 1
					&& ((CityListProto.City) cities.get(position)).getCode()
							.equals("-2")) {
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton
						.setOnClickListener(new CityFooterClickListener(this));
			} else
				holder.actionButton.setVisibility(View.GONE);
		}
		return convertView;
	}
}

/*
 * Adapts a list of vehicle model entries, mixed with group header rows, for a pinned-header list.
 * Entries with sort order 1 are disabled headers that show the name and the getLogoUrl text in two
 * labels. Other entries show those same two values plus the getImageUrl text. The pinned header
 * shows the name and getLogoUrl text of the entry whose index getState returns.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;

import java.util.List;

public class VehicleModelAdapter extends BaseListAdapter implements com.android.telberio.view.ItemBinder {

	public VehicleModelAdapter(Context context,
			List items) {
		super(context, items);
	}

	@Override
	public boolean areAllItemsEnabled() {

		return false;
	}

	@Override
	public boolean isEnabled(int position) {

		return ((com.android.telberio.activity.vehiclemodel.VehicleModelInfo) items.get(position)).getSortOrder() != 1;
	}

	@Override
	public int getViewTypeCount() {

		return 2;
	}

	@Override
	public int getItemViewType(int position) {

		// Headers are view type 0 and other rows type 1, matching the two declared types. This
		// matters because header holders leave extraView null, and the item branch writes to it.
		return ((com.android.telberio.activity.vehiclemodel.VehicleModelInfo) items.get(position)).getSortOrder() == 1 ? 0
				: 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		com.android.telberio.activity.vehiclemodel.VehicleModelInfo item = (com.android.telberio.activity.vehiclemodel.VehicleModelInfo) items.get(position);
		VehicleModelViewHolder holder = null;
		// sort order 1 marks a group header row
		if (item.getSortOrder() == 1) {
			if (convertView == null) {
				holder = new VehicleModelViewHolder();
				convertView = getInflater().inflate(R.layout.vehicle_model_group_header, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.vehicle_model_group_header_title);
				holder.valueView = (TextView) convertView.findViewById(R.id.vehicle_model_group_header_title2);
				convertView.setTag(holder);
			} else {
				holder = (VehicleModelViewHolder) convertView.getTag();
			}
		} else {
			if (convertView == null) {
				holder = new VehicleModelViewHolder();
				convertView = getInflater().inflate(R.layout.vehicle_model_list_item, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.vehicle_model_list_item_text);
				holder.valueView = (TextView) convertView.findViewById(R.id.vehicle_model_list_item_value);
				holder.extraView = (TextView) convertView.findViewById(R.id.vehicle_model_list_item_extra);
				convertView.setTag(holder);
			} else {
				holder = (VehicleModelViewHolder) convertView.getTag();
			}
			holder.extraView.setText(item.getImageUrl());
		}
		// Both row kinds share these two bindings, so they run after the branch that chose the
		// holder.
		holder.nameView.setText(item.getName());
		holder.valueView.setText(item.getLogoUrl());
		return convertView;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// Gives 2 when the next entry is a header and this entry is not row 0, 1 otherwise, and 0
		// for a negative position. For header, A, header, position 1 gives 2.
		if (position < 0)
			return 0;
		else
			return (position + 1 < items.size()
					&& ((com.android.telberio.activity.vehiclemodel.VehicleModelInfo) items.get(position + 1)).getSortOrder() == 1 && position != 0) ? 2
					: 1;
	}

	@Override
	public void configurePinnedHeader(View item, int position, int pinnedPosition) {
		// getState must return the list index of this entry's header. The pinned view must contain
		// both header title ids.
		int headerPosition = ((com.android.telberio.activity.vehiclemodel.VehicleModelInfo) items.get(position)).getState();
		com.android.telberio.activity.vehiclemodel.VehicleModelInfo vehtemp = (com.android.telberio.activity.vehiclemodel.VehicleModelInfo) items.get(headerPosition);
		String headerText = vehtemp.getName();
		TextView headerLabel = (TextView) item.findViewById(R.id.vehicle_model_group_header_title);
		headerLabel.setText(headerText);
		
		String temp = vehtemp.getLogoUrl();
		TextView headerValue = (TextView) item.findViewById(R.id.vehicle_model_group_header_title2);
		headerValue.setText(temp);
	}

}

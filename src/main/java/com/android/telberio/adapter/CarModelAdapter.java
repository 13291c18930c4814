/*
 * Adapts a list of car models, mixed with section header rows, for a pinned-header list. Header
 * rows are disabled and show only a name, while model rows show a name and a price. Rows come from
 * the base adapter's items list and are cast to CarModelItem at each use. The pinned-header
 * methods find a row's section through its getBelongTo index and report whether the next row opens
 * a new section.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.vehiclemodel.CarModelItem;
import com.android.telberio.view.ItemBinder;

import java.util.List;

public class CarModelAdapter extends BaseListAdapter implements ItemBinder {

	public CarModelAdapter(Context context, List<CarModelItem> items) {
		super(context, items);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return ((CarModelItem) items.get(position)).getType() != 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Unlike the brand adapters, headers here are view type 1 and models type 0. Both stay
		// inside the two declared types, so header and model views are recycled apart.
		return ((CarModelItem) items.get(position)).getType() == 1 ? 1
				: 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarModelItem item = (CarModelItem) items.get(position);
		// type 1 marks a section header row
		if (item.getType() == 1) {
			TextView textView;
			if (convertView == null) {
				convertView = getInflater().inflate(
						R.layout.list_item_car_model_header, null);
				textView = (TextView) convertView
						.findViewById(R.id.list_item_car_model_header);
				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}
			textView.setText(item.getName());
		} else {
			CarModelViewHolder holder = null;
			if (convertView == null) {
				holder = new CarModelViewHolder();
				convertView = getInflater().inflate(R.layout.list_item_car_model, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.list_item_car_model_name);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.list_item_car_model_price);
				convertView.setTag(holder);
			} else {
				holder = (CarModelViewHolder) convertView.getTag();
			}
			holder.nameView.setText(((CarModelItem) items.get(position)).getName());
			holder.priceView.setText(((CarModelItem) items.get(position)).getPrice());
		}
		return convertView;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0)
			return 0;
		// Gives 2 when the next row is a header and this row is not row 0, 1 otherwise, and 0 for
		// a negative position.
		return (position + 1 < items.size()
				&& ((CarModelItem) items.get(position + 1)).getType() == 1 && position != 0) ? 2
				: 1;
	}
	
	@Override
	public void configurePinnedHeader(View item, int position, int pinnedPosition) {
		// getBelongTo must return the list index of the header row. For example, a model at index
		// 5 under a header at index 3 returns 3, and that header's name is shown.
		int headerPosition = ((CarModelItem) items.get(position)).getBelongTo();
		String headerText = ((CarModelItem) items.get(headerPosition)).getName();
		TextView headerLabel = (TextView) item
				.findViewById(R.id.list_item_car_model_header);
		headerLabel.setText(headerText);
	}

}

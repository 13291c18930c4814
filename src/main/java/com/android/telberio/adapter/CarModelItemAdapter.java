/*
 * Adapter for a sectioned list of CarModelItemParam in which type 1 items are section headers and
 * all others are entries under them. It supplies two view types with separate layouts and disables
 * header rows. Through ItemBinder, it gives a pinned-header state for each position and fills the
 * pinned view from the section that an item belongs to.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.vehiclemodel.CarModelItemParam;
import com.android.telberio.view.ItemBinder;

import java.util.List;

public class CarModelItemAdapter extends BaseListAdapter implements ItemBinder {

	public CarModelItemAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public void configurePinnedHeader(View view, int cursor, int sectionIndex) {
		// getBelongTo() is used as the index of the owning section item in items.
		int belongTo = ((CarModelItemParam) items.get(cursor)).getBelongTo();
		CarModelItemParam section = (CarModelItemParam) items.get(belongTo);
		((TextView) view.findViewById(R.id.carmodel_datasheet_section_item_title_view)).setText(section.getName());
		((TextView) view.findViewById(R.id.carmodel_datasheet_section_item_content_view)).setText(section.getValue());
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public int getPinnedHeaderState(int cursor) {

		// Example with items S, a, b, S, c, where S is type 1: cursor 2 returns 2 because the next
		// item is a section, cursors 4 and 0 return 1, and a negative cursor returns 0.
		if (cursor < 0) {
			return 0;
		}

		if (cursor + 1 < items.size()) {
			if (((CarModelItemParam) items.get(cursor + 1)).getType() == 1) {
				if (cursor != 0) {
					return 2;
				}
			}
		}

		return 1;

	}

	@Override
	public int getItemViewType(int position) {
		// Sections get type 0 and other items type 1; both stay below getViewTypeCount() of 2, so
		// the list hands back a convertView of the matching layout.
		return ((CarModelItemParam) items.get(position)).getType() == 1 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarModelSectionHolder holder;
		CarModelItemParam model = (CarModelItemParam) items.get(position);

		// Both branches use CarModelSectionHolder but look up different view ids. A recycled view
		// has the matching layout only because getItemViewType separates the two kinds.
		if (model.getType() == 1) {
			if (convertView == null) {
				holder = new CarModelSectionHolder();
				convertView = getInflater().inflate(R.layout.carmodel_item_section,null);
				holder.titleView = (TextView) convertView.findViewById(R.id.carmodel_datasheet_section_item_title_view);
				holder.contentView = (TextView) convertView.findViewById(R.id.carmodel_datasheet_section_item_content_view);
				convertView.setTag(holder);
			} else {
				holder = (CarModelSectionHolder) convertView.getTag();
			}
		} else {
			if (convertView == null) {
				holder = new CarModelSectionHolder();
				convertView = getInflater().inflate(R.layout.carmodel_item_sub,null);
				holder.titleView = (TextView) convertView.findViewById(R.id.carmodel_datasheet_section_item_sub_title);
				holder.contentView = (TextView) convertView.findViewById(R.id.carmodel_datasheet_section_item_sub_content);
				convertView.setTag(holder);
			} else {
				holder = (CarModelSectionHolder) convertView.getTag();
			}
		}

		holder.titleView.setText(model.getName());
		holder.contentView.setText(model.getValue());
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;

	}

	@Override
	public boolean isEnabled(int position) {
		return ((CarModelItemParam) items.get(position)).getType() == 1 ? false : true;
	}

}

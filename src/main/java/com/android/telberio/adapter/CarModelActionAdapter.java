/*
 * Adapts a flat list of CarModelItem for a list with a pinned header. Items of type 1 are group
 * headers and every other item is a model row. getItemViewType, getViewTypeCount and isEnabled
 * keep the two kinds apart, so headers are not recycled as model rows and cannot be clicked. Each
 * item's getBelongTo is used as the list index of its header, which configurePinnedHeader reads to
 * label the pinned view. Button taps in model rows go through CarModelClickListener to the
 * listener set by setListener. The select button is disabled when the compare DAO already holds
 * the model's id.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.database.CarModelCompareDao;
import com.android.telberio.model.vehiclemodel.CarModelItem;
import com.android.telberio.view.ItemBinder;

import java.util.List;

/**
 * 车型选择adapter（带分组标识）
 * 
 */
public class CarModelActionAdapter extends BaseListAdapter implements ItemBinder {

	/**
	 * Package-private so CarModelClickListener can read it. While it is null, button taps do
	 * nothing.
	 */
	CarModelActionListener listener;

	private CarModelCompareDao helper;

	public CarModelActionAdapter(Context context, List list) {
		super(context, list);
		helper = CarModelCompareDao.getInstance(context);
	}

	@Override
	public void configurePinnedHeader(View view, int position, int headerPosition) {
		// getBelongTo is used as a list index, so it must point at this position's header row. For
		// example, if headers sit at 0 and 5 and position 7 is in the second group, it must hold
		// 5.
		int headerIndex = ((CarModelItem) items.get(position)).getBelongTo();
		CarModelItem header = (CarModelItem) items.get(headerIndex);
		String s = header.getName();
		TextView textView = (TextView) view
				.findViewById(R.id.header_list_car_group_header);
		textView.setText(s);
	}

	public void setListener(CarModelActionListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false tells the list to ask isEnabled for each row, and that is what makes
		// header rows unclickable.
		return false;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// Negative positions give 0. For items H0, M1, M2, H3, position 2 gives 2 because item 3
		// is a header, and position 1 gives 1. Position 0 always gives 1, even when item 1 is a
		// header, and the last position gives 1 because position + 1 is out of range.
		if (position < 0)
			return 0;
		// 下一项是分组头时返回2，否则返回1
		return position + 1 < items.size()
				&& ((CarModelItem) items.get(position + 1)).getType() == 1
				&& position != 0 ? 2 : 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 maps to view type 1 and every other type maps to 0. Both stay below the count of
		// 2 from getViewTypeCount, as the platform requires.
		return ((CarModelItem) items.get(position)).getType() == 1 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarModelItem carModel = (CarModelItem) items.get(position);

		// Header rows keep the TextView itself as the tag, while model rows keep a
		// CarModelActionViewHolder. getItemViewType ensures a recycled view is of the matching
		// kind, so each getTag cast holds.
		if (carModel.getType() == 1) {
			TextView viewHolder;
			if (convertView == null) {
				convertView = getInflater().inflate(
						R.layout.adapter_item_car_model_header, null);
				viewHolder = (TextView) convertView
						.findViewById(R.id.header_list_car_group_header);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (TextView) convertView.getTag();
			}

			viewHolder.setText(carModel.getName());
		} else {
			CarModelActionViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new CarModelActionViewHolder();
				convertView = getInflater().inflate(
						R.layout.adapter_item_car_model, null);

				viewHolder.selectButton = (ImageButton) convertView
						.findViewById(R.id.car_model_select_button);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.car_model_title);
				viewHolder.priceView = (TextView) convertView
						.findViewById(R.id.car_model_subtitle);
				viewHolder.gearboxView = (TextView) convertView
						.findViewById(R.id.sort_time);
				viewHolder.enquiryButton = (ImageButton) convertView
						.findViewById(R.id.car_model_delete_button);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CarModelActionViewHolder) convertView.getTag();
			}
			viewHolder.nameView.setText(carModel.getName());
			viewHolder.priceView.setText(carModel.getPrice());
			viewHolder.gearboxView.setText(carModel.getGearbox());
			// Fresh listeners are created on every bind so a recycled row's buttons carry the
			// current position. Both buttons use one listener class that switches on the view id.
			viewHolder.selectButton.setOnClickListener(new CarModelClickListener(this,
					position));
			viewHolder.enquiryButton.setOnClickListener(new CarModelClickListener(this,
					position));
			// Both branches set the enabled state, so a recycled row does not keep the previous
			// model's state. This runs one DAO lookup for each bound row.
			if (helper.exists(carModel.getId())) {
				viewHolder.selectButton.setEnabled(false);
			} else {
				viewHolder.selectButton.setEnabled(true);
			}
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		return ((CarModelItem) items.get(position)).getType() != 1;
	}

}

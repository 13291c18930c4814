/*
 * Lists charges in two kinds of rows. Group rows are disabled and show a date and a whole-number
 * total. Single-charge rows show a type name, an amount and a remark. The type names are loaded
 * once in the constructor from a string array resource.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.ChargeItem;

public class ChargeAdapter extends BaseListAdapter {
	private String[] chargeTypeNames;

	public ChargeAdapter(Context context) {
		super(context);
		// Looked up by the charge type's getValue, so the array must cover every index.
		chargeTypeNames = context.getResources().getStringArray(R.array.charge_item_names);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		return ((ChargeItem) items.get(position)).getItemType() != 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		// Group rows are view type 0 and charges are type 1. This way a recycled group view,
		// tagged with ChargeItemHolder, never reaches the charge branch, which casts its tag to
		// ChargeDetailHolder.
		return ((ChargeItem) items.get(position)).getItemType() == 0 ? 0
				: 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChargeItem item = (ChargeItem) items.get(position);
		// item type 0 is a group row, anything else a single charge
		if (item.getItemType() == 0) {
			ChargeItemHolder holder = null;
			if (convertView == null) {
				holder = new ChargeItemHolder();
				convertView = getInflater().inflate(
						R.layout.list_item_charge_type, null);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.charge_item_name);
				holder.amountView = (TextView) convertView
						.findViewById(R.id.charge_item_amount);
				convertView.setTag(holder);
			} else {
				holder = (ChargeItemHolder) convertView.getTag();
			}
			holder.dateView.setText(item.getDate());
			// The cast drops the fraction, so an amount of 12.9 is shown as 12 after the prefix.
			holder.amountView.setText("支： "
					+ (int) item.getAmount());
		} else {
			ChargeDetailHolder holder = null;
			if (convertView == null) {
				holder = new ChargeDetailHolder();
				convertView = getInflater().inflate(
						R.layout.list_item_charge_detail, null);
				holder.valueView = (TextView) convertView
						.findViewById(R.id.charge_item_value);
				holder.remarkView = (TextView) convertView
						.findViewById(R.id.charge_item_remark);
				holder.typeView = (TextView) convertView
						.findViewById(R.id.charge_item_type);
				convertView.setTag(holder);
			} else {
				holder = (ChargeDetailHolder) convertView.getTag();
			}
			// A null type shows an empty label. Otherwise getValue is the array index, so a value
			// of 2 shows the third name.
			holder.typeView.setText(item.getType() == null ? "" : chargeTypeNames[item.getType().getValue()]);
			holder.valueView.setText((int) item.getAmount() + "");
			holder.remarkView.setText(item.getRemark());
		}
		return convertView;
	}

}

/*
 * Adapter listing Dealer rows with a name, a text from getAddress and an optional price label.
 * Clicks on two of the row's views go to DealerClickListener, which either opens a call
 * confirmation through callDealer or starts CarModelLowestPriceActivity with carModelList. The
 * confirmation dialog is created once and reused, and DealerCallListener closes it through the
 * dialog field.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.vehiclemodel.Dealer;
import com.android.telberio.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class DealerAdapter extends BaseListAdapter {

	/**
	 * When true, each row shows salesCountView with the price followed by 万; when false, that view
	 * is GONE and takes no space.
	 */
	private boolean showCount = false;

	ArrayList carModelList;

	ConfirmDialog dialog;

	public DealerAdapter(Context context, List list, boolean showCount, ArrayList carModelList) {
		super(context, list);
		this.showCount = showCount;
		this.carModelList = carModelList;
	}

	final void callDealer(String phone) {
		// The dialog is created on the first call only; later calls set the title, message and
		// listener again on the same dialog.
		if (dialog == null) {
			dialog = new ConfirmDialog(context);
		}
		dialog.setTitle(context.getString(R.string.model_detail_call_dealer_title)).setMessage(phone)
				.setListener(new DealerCallListener(this, phone)).show();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DealerViewHolder holder = null;
		if (convertView == null) {
			holder = new DealerViewHolder();
			convertView = getInflater().inflate(R.layout.carmodel_dealer, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.carmodel_dearler_name_view);
			holder.phoneView = (TextView) convertView.findViewById(R.id.carmodel_dearler_phone_view);
			holder.addressView = (TextView) convertView.findViewById(R.id.carmodel_dearler_address_view);
			holder.lowestPriceView = (TextView) convertView.findViewById(R.id.carmodel_dearler_lowest_price_view);
			holder.salesCountView = (TextView) convertView.findViewById(R.id.carmodel_dearler_sales_count_view);
			convertView.setTag(holder);
		} else {
			holder = (DealerViewHolder) convertView.getTag();
		}

		Dealer dealer = (Dealer) items.get(position);
		holder.nameView.setText(dealer.getName());
		holder.phoneView.setText(dealer.getAddress());
		// Each bind creates new listeners that hold the current dealer, so a recycled row never
		// keeps the previous dealer.
		holder.addressView.setOnClickListener(new DealerClickListener(this, dealer));
		holder.lowestPriceView.setOnClickListener(new DealerClickListener(this, dealer));

		if (showCount) {
			holder.salesCountView.setVisibility(View.VISIBLE);
			holder.salesCountView.setText(dealer.getPrice() + "万");
		} else {
			holder.salesCountView.setVisibility(View.GONE);
		}

		return convertView;
	}

}

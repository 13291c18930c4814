/*
 * List adapter that shows each item as a plain text row inflated from item_charge_filter, reusing
 * a recycled row when one is given.
 */
package com.android.telberio.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.BaseListAdapter;

class ChargeDetailTextAdapter extends BaseListAdapter {
	final ChargeDetailActivity activity;

	public ChargeDetailTextAdapter(ChargeDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = View.inflate(context, R.layout.item_charge_filter, null);
		}

		// This assumes the layout's root is a TextView and that every item is a CharSequence; any
		// other type fails these casts.
		TextView textView = (TextView) converView;
		textView.setText((CharSequence) items.get(position));

		return converView;
	}
}

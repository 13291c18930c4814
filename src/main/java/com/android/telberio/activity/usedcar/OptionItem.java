/*
 * Inflates a titled selection row. A click on the row hands the row's value TextView and its
 * itemId to an OptionClickListener, which can then write the chosen value into that view.
 */
package com.android.telberio.activity.usedcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;

public class OptionItem implements View.OnClickListener {
	private int itemId = -1000;
	private View view;
	private TextView valueView;
	private ImageView iconView;
	private OptionClickListener clickListener;

	public OptionItem(Context context, int titleId, int itemId) {
		this.itemId = itemId;
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.option_item, null);
		valueView = (TextView) view.findViewById(R.id.tv_btn_text);
		iconView = (ImageView) view.findViewById(R.id.iv_btn_icon);
		TextView titleView = (TextView) view.findViewById(R.id.tv_option_title);
		titleView.setText(titleId);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onItemClick(valueView, itemId);
		}
	}

	public View getView() {
		return view;
	}

	/**
	 * The row becomes clickable only when a non-null listener is passed. Passing null later keeps
	 * this object as the click handler, and onClick then does nothing because clickListener is
	 * null.
	 */
	public void setClickListener(OptionClickListener listener) {
		if (listener != null) {
			view.setOnClickListener(this);
		}
		clickListener = listener;
	}

	public TextView getValueView() {
		return valueView;
	}

	public void setDefaultHint() {
		// The hint shows only while the value text is empty.
		valueView.setHint(R.string.tip_select);
	}

	public void hideIcon() {
		iconView.setVisibility(View.GONE);
	}
}

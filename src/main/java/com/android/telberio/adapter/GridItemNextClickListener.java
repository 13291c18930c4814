/*
 * Click handler for the second slot of a grid row: it holds the row's first index, reports index +
 * 1, and does nothing without a listener.
 */
package com.android.telberio.adapter;

import android.view.View;

class GridItemNextClickListener implements View.OnClickListener {

	final PicGridAdapter adapter;

	private final int position;

	GridItemNextClickListener(PicGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onPositionSelected(position + 1);
		}
	}

}

/*
 * On click, reports the stored item index to the adapter's listener; nothing happens when that
 * listener is null.
 */
package com.android.telberio.adapter;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {

	private final int position;

	final PicGridAdapter adapter;

	GridItemClickListener(PicGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onPositionSelected(position);
		}
	}
}

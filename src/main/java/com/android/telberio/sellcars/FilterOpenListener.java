/*
 * Opens FilterActivity from the OverviewFragment screen with startActivityForResult and request
 * code 1004, so its result returns to that fragment's onActivityResult under that code.
 */
package com.android.telberio.sellcars;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.activity.usedcar.FilterActivity;

/**
 * 筛选界面点击事件监听器。
 */
class FilterOpenListener implements OnClickListener {
	final OverviewFragment fragment;

	FilterOpenListener(OverviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				FilterActivity.class);
		fragment.startActivityForResult(intent, 1004);
	}
}

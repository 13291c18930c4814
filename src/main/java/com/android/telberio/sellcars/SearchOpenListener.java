/*
 * Opens SearchActivity from the OverviewFragment screen with startActivity, so unlike
 * FilterOpenListener it expects no result back in the fragment.
 */
package com.android.telberio.sellcars;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.activity.usedcar.SearchActivity;

/**
 * 打开搜索界面点击事件监听器。
 */
class SearchOpenListener implements OnClickListener {
	final OverviewFragment fragment;

	SearchOpenListener(OverviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				SearchActivity.class);
		fragment.startActivity(intent);
	}
}

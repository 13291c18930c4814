/*
 * Retry action for PraiseListFragment's empty view. It shows the spinner and loading text, removes
 * itself so taps during loading do nothing, and calls loadData again.
 */
package com.android.telberio.carinfo;

import android.view.View;

import com.android.telberio.R;

class PraiseRetryClickListener implements View.OnClickListener {
	final PraiseListFragment fragment;

	PraiseRetryClickListener(PraiseListFragment praiselistfragment)
	{
		fragment = praiselistfragment;
	}

	@Override
	public void onClick(View view)
	{
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.emptyText.setText(R.string.net_loading);
		// showEmpty(false, ...) registers a new retry listener if this attempt fails as well.
		fragment.emptyView.setOnClickListener(null);
		fragment.loadData();
	}
}

/*
 * When the model drawer closes, hides it and clears the brand highlight by passing -1 to
 * setSelectedPosition.
 */
package com.android.telberio.carinfo;

import android.view.View;
import android.widget.SlidingDrawer;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	final CarBrandListFragment fragment;

	DrawerCloseListener(CarBrandListFragment carbrandlistfragment)
	{
		fragment = carbrandlistfragment;
	}

	@Override
	public void onDrawerClosed()
	{
		fragment.drawer.setVisibility(View.GONE);
		fragment.brandAdapter.setSelectedPosition(-1);
	}
}

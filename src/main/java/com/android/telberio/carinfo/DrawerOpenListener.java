/*
 * When the model drawer opens, shows it and highlights the brand at selectedBrand, which the
 * fragment's onItemClick sets before calling open.
 */
package com.android.telberio.carinfo;

import android.view.View;
import android.widget.SlidingDrawer;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	final CarBrandListFragment fragment;

	DrawerOpenListener(CarBrandListFragment carbrandlistfragment)
	{
		fragment = carbrandlistfragment;
	}

	@Override
	public void onDrawerOpened()
	{
		fragment.drawer.setVisibility(View.VISIBLE);
		fragment.brandAdapter.setSelectedPosition(fragment.selectedBrand);
	}
}

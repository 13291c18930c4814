package com.android.telberio.view;

import android.view.View;

/**
 * Tap on a tab of CustomTabbar. The tab's index is its view id less 1000, 2000 or 3000; tapping
 * the selected tab, or any tab while the tabs are disabled, does nothing.
 */
class TabClickListener implements View.OnClickListener {

	final CustomTabbar tabbar;

	TabClickListener(CustomTabbar tabbar) {
		this.tabbar = tabbar;
	}

	@Override
	public void onClick(View v) {
		int index = v.getId() % 1000;
		if (!tabbar.tabsEnabled || index == tabbar.selectedIndex) {
			return;
		}
		if (tabbar.tabSelectListener == null
				|| tabbar.tabSelectListener.onTabSelected(index)) {
			tabbar.updateTabState(v, index);
		}
	}
}

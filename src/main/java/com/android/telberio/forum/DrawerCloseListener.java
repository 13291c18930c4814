package com.android.telberio.forum;

import android.widget.SlidingDrawer;

/**
 * 监听侧滑抽屉关闭事件，关闭时隐藏抽屉视图并清除列表的选中项。
 */
class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

	final RegionFragment host;

	DrawerCloseListener(RegionFragment aHost) {
		host = aHost;
	}

	@Override
	public void onDrawerClosed() {
		// 8 is View.GONE, so the closed drawer also leaves layout; -1 then clears the list's
		// selection.
		host.drawer.setVisibility(8);
		host.adapter.refresh(-1);
	}

}

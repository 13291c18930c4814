package com.android.telberio.forum;

import android.view.View;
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
		// View.GONE makes the closed drawer also leave layout; -1 then clears the list's
		// selection.
		host.drawer.setVisibility(View.GONE);
		host.adapter.refresh(-1);
	}

}

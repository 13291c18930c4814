package com.android.telberio.view;

import android.os.Looper;

import java.util.TimerTask;

/**
 * Timer task of CustomBanners: turns to the next banner, after the last back to the first. The
 * timer thread hands the task to the banners' handler, whose thread turns the page.
 */
class BannerSwitchTask extends TimerTask {

	final CustomBanners banners;

	BannerSwitchTask(CustomBanners banners) {
		this.banners = banners;
	}

	@Override
	public void run() {
		if (Looper.myLooper() != banners.handler.getLooper()) {
			banners.handler.post(this);
			return;
		}
		if (banners.banners == null || banners.banners.size() < 2) {
			return;
		}
		banners.viewPager.setCurrentItem((banners.currentPosition + 1) % banners.banners.size(), true);
	}
}

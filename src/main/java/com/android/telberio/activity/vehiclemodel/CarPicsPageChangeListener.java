package com.android.telberio.activity.vehiclemodel;

import android.support.v4.view.ViewPager;

import com.android.telberio.util.AppLog;

/**
 * Only onPageSelected reacts: it updates the counter title and may load the next page.
 */
class CarPicsPageChangeListener implements ViewPager.OnPageChangeListener {
	final CarPicsGalleryActivity activity;

	CarPicsPageChangeListener(CarPicsGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		// The title shows a one-based index; e.g. position 0 of 40 reads "1/40".
		activity.titleView.setText((activity.currentIndex + 1) + "/"
				+ activity.totalCount);
		// Load the next page when fewer than five pictures remain ahead
		if (activity.nextPage < activity.totalPage
				&& activity.currentIndex > activity.pics.size() - 5
				&& !activity.loading) {
			activity.loadNextPage();
		} else {
			AppLog.logInfo("CarPicsGalleryActivity", "no next page");
		}
	}
}

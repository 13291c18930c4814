/*
 * Keeps the image browser in step when the pager selects a page. It records the current position
 * and notifies that page's holder. It also updates the page counter, sets whether the pager
 * handles touch events, and moves the thumbnail gallery to match.
 */
package com.android.telberio.activity.usedcar;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ImagesBrowseActivity activity;
	
	ImagePageChangeListener(ImagesBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		this.activity.currentPosition = position;
        ((ImagePageHolder)this.activity.pageHolders.get(position)).onSelected();
        // The counter is one-based: position 2 of 5 images shows "3/5".
        this.activity.pageIndicator.setText(new StringBuilder().append(this.activity.currentPosition + 1).append("/").append(this.activity.imageList.size()).toString());
        // a zoomed page keeps its touch events from the pager
        if (((ImagePageHolder)this.activity.pageHolders.get(position)).isZoomed())
            this.activity.viewPager.setIsNeedHandleEvent(false);
        else
            this.activity.viewPager.setIsNeedHandleEvent(true);
        // setSelection is called only when the gallery is on a different item, so a selection
        // already made in the gallery is not set again.
        if (this.activity.thumbnailGallery.getSelectedItemPosition() != position)
            this.activity.thumbnailGallery.setSelection(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
}

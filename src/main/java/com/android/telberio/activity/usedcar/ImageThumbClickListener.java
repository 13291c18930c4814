/*
 * Moves the image pager to the tapped thumbnail's position. If the page changes,
 * ImagePageChangeListener updates the rest of the screen.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ImageThumbClickListener implements OnItemClickListener {
	
	final ImagesBrowseActivity activity;
	
	ImageThumbClickListener(ImagesBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.viewPager.setCurrentItem(position);
	}
	
}

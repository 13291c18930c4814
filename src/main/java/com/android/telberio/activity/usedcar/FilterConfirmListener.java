/*
 * On tap, resets all seven of the filter activity's filter data groups. It then refreshes their
 * labels, saves the filters and resets the shared SearchParams instance.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.util.SearchParams;

class FilterConfirmListener implements OnClickListener {
	
	final FilterActivity activity;
	
	FilterConfirmListener(FilterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.brandData.reset();
        activity.priceData.reset();
        activity.regionData.reset();
        activity.levelData.reset();
        activity.ageData.reset();
        activity.rangeData.reset();
        activity.gearData.reset();
        // Labels are refreshed and filters saved only after every reset, so both show the reset
        // values.
        activity.refreshLabels();
        activity.saveFilters();
        SearchParams.getInstance().reset();
	}
	
}

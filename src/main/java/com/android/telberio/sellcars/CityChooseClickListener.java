/*
 * Opens the city chooser from the recommendation screen's header button by calling
 * CityChooseActivity.startFromFragment with the fragment as caller; the fragment's
 * onActivityResult reads the chosen city back through CityChooseActivity.parseResult.
 */
package com.android.telberio.sellcars;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.activity.CityChooseActivity;

/**
 * 城市改变点击事件监听器。
 */
class CityChooseClickListener implements OnClickListener {
    final RecommendUsedCarFragment fragment;

    CityChooseClickListener(RecommendUsedCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CityChooseActivity.startFromFragment(fragment.getActivity(),
                fragment, ""); //$NON-NLS-1$
    }
}

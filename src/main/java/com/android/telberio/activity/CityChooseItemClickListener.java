/*
 * Handles a tap on a city in the search dropdown. It hides the soft keyboard and closes the
 * dropdown, then looks up the tapped city in the search adapter's current items. Finally it hands
 * that city's name and code to the activity, which finishes with that choice.
 */
package com.android.telberio.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.android.telberio.adapter.CitySearchAdapter;
import com.android.telberio.model.CityListProto;
import com.android.telberio.util.AutoCompleteUtils;

import java.util.List;

class CityChooseItemClickListener implements OnItemClickListener {

    final CityChooseActivity activity;

    CityChooseItemClickListener(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> viewGroup, View view, int position,
            long id) {
        AutoCompleteUtils.hideSoftInput(activity.searchView);
        activity.searchView.dismissDropDown();
        // The click position is used as an index into the adapter's item list, so that list must
        // stay in the same order as the rows the dropdown shows.
        CitySearchAdapter adapter = (CitySearchAdapter) activity.searchView
                .getAdapter();
        List cities = adapter.getItems();
        CityListProto.City city = (CityListProto.City) cities.get(position);
        String city_name = city.getName();
        String city_code = city.getCode();
        // The name and code are read from the model before the hand-off, so the activity receives
        // plain strings rather than the proto object.
        activity.finishWithCity(city_name, city_code);
    }
}

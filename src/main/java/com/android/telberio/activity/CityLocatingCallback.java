/*
 * When the list footer is clicked, replaces the city entry at index 1 with a "locating"
 * placeholder, refreshes the list and starts location lookup; the list needs at least two entries.
 */
package com.android.telberio.activity;

import com.android.telberio.adapter.OnCityActionListener;
import com.android.telberio.model.CityListProto.City;

class CityLocatingCallback implements OnCityActionListener {
	final CityChooseActivity activity;
	
	CityLocatingCallback(CityChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFooterClicked() {
		City cloneCity = activity.cities.get(1);

		City.Builder cityBuilder = City.newBuilder();
		// belongTo and type are copied from the replaced entry, so only the name, pinyin and code
		// differ from it.
		cityBuilder.setBelongTo(cloneCity.getBelongTo());
		cityBuilder.setPinyin("#####");
		cityBuilder.setType(cloneCity.getType());
		cityBuilder.setName("正在定位城市...");
		cityBuilder.setCode("-1");

		City locatingCity = cityBuilder.build();

		activity.cities.set(1, locatingCity);
		activity.cityAdapter.notifyDataSetChanged();

		activity.startLocation();
	}
}

/*
 * Handles the locate button in the city chooser list. It turns the entry at index 1 of cityRules
 * into a placeholder with a fixed name and a code of -1, refreshes the adapter, and starts
 * location.
 */
package com.android.telberio.activity;

import com.android.telberio.adapter.OnCityButtonClickListener;
import com.android.telberio.model.CityRule;

class VAOCityLocateCallback implements OnCityButtonClickListener
{	
	/**
	 * 引用的VAOCityChooseActivity实例的外部类引用。
	 */
	final VAOCityChooseActivity activity;
	
	/**
	 * Default Constructor。
	 * @param activity VAOCityChooseActivity实例。
	 */
	VAOCityLocateCallback(final VAOCityChooseActivity activity)
	{
		this.activity = activity;
	}
    /**
     * “按钮”单击的点击事件。
     */
    public void onButtonClick()
    {
        CityRule header = (CityRule) this.activity.cityRules.get(1);
        header.setName("\u6b63\u5728\u5b9a\u4f4d\u57ce\u5e02...");
        header.setCityCode("-1");
        // The adapter is notified before location starts, so the placeholder is visible while
        // locating. VAOCityItemClickListener ignores taps on position 1 while the activity's
        // locating flag is set.
        this.activity.cityAdapter.notifyDataSetChanged();
        this.activity.startLocation();
    }

}

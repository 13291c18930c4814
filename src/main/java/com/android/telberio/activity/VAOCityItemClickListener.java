package com.android.telberio.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.model.CityRule;

class VAOCityItemClickListener implements AdapterView.OnItemClickListener
{	
	/**
	 * 引用的VAOCityChooseActivity实例的外部类引用。
	 */
	final VAOCityChooseActivity activity;
	
	/**
	 * Default Constructor。
	 * @param activity VAOCityChooseActivity实例。
	 */
	VAOCityItemClickListener(final VAOCityChooseActivity activity)
	{
		this.activity = activity;
	}
	
	/**
     * 列表项点击后触发的事件函数。
     * @param parent AdapterView。
     * @param view 点击的View。
     * @param position 索引值。
     * @param id Id。
     */
    public void onItemClick(AdapterView<?> parent, 
                            View view, 
                            int position, 
                            long id)
    {
    	// While locating, row 1 still shows its placeholder, so clicks on it are ignored.
    	if (this.activity.locating && position == 1)
    	{
    	    // 正在定位的过程中，不响应定位项的点击。
    	    return;
    	}
        // position indexes cityRules directly, so list rows must match that list one to one.
        CityRule cityRule = (CityRule) this.activity.cityRules.get(position);
        this.activity.returnResult(cityRule);
    }

}

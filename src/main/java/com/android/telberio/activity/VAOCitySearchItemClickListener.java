package com.android.telberio.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.adapter.CityAutoCompleteAdapter;
import com.android.telberio.model.CityRule;
import com.android.telberio.util.AutoCompleteUtils;

import java.util.List;

class VAOCitySearchItemClickListener implements AdapterView.OnItemClickListener
{	
	/**
	 * 引用的VAOCityChooseActivity实例的外部类引用。
	 */
	final VAOCityChooseActivity activity;
	
	/**
	 * Default Constructor。
	 * @param activity VAOCityChooseActivity实例。
	 */
	VAOCitySearchItemClickListener(final VAOCityChooseActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 城市名称（搜索）单击监听器回调。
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
        // The keyboard and the dropdown are closed before the selected city is read and returned.
        AutoCompleteUtils.hideSoftInput(this.activity.searchInput);
        this.activity.searchInput.dismissDropDown();
        // The adapter must be a CityAutoCompleteAdapter; position indexes its filtered values, not
        // the full city list.
        CityAutoCompleteAdapter cityAdapter = 
                (CityAutoCompleteAdapter)this.activity.searchInput.getAdapter();
        List<CityRule> filtered = cityAdapter.getFilteredValues();
        CityRule rule = filtered.get(position);
        this.activity.returnResult(rule);
    }

}

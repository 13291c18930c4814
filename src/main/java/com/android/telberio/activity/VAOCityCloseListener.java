package com.android.telberio.activity;

import android.view.View;

class VAOCityCloseListener implements View.OnClickListener
{
	/**
	 * 引用的VAOCityChooseActivity实例的外部类引用。
	 */
	final VAOCityChooseActivity activity;
	
	/**
	 * Default Constructor。
	 * @param owner VAOCityChooseActivity实例。
	 */
	VAOCityCloseListener(final VAOCityChooseActivity owner)
	{
		this.activity = owner;
	}
	
	/**
	 * 返回按钮监听器回调。
	 * @param v 点击的控件。
	 */
    public void onClick(View v)
    {
        // Finishes without setting a result here, so no city is returned from this path.
        this.activity.finish();
    }

}

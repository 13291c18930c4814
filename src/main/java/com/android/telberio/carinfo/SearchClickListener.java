/*
 * Starts CarModelResultOfQueryActivity with ScreeningFragment's filters in the extras. price is
 * always sent; level and country are sent only when they differ from the default string.
 */
package com.android.telberio.carinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.telberio.activity.vehiclemodel.CarModelResultOfQueryActivity;

class SearchClickListener implements View.OnClickListener {
	final ScreeningFragment fragment;

	SearchClickListener(ScreeningFragment screeningfragment)
	{
		fragment = screeningfragment;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(fragment.activity, CarModelResultOfQueryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("price", fragment.price);
		// The escape spells the same default string ScreeningFragment assigns to level and
		// country. A picked value equal to it is therefore also treated as no filter.
		if(!fragment.level.equals("\u4E0D\u9650"))
			bundle.putString("level", fragment.level);
		if(!fragment.country.equals("\u4E0D\u9650"))
			bundle.putString("country", fragment.country);
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}
}

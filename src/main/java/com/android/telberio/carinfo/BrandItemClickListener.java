/*
 * Handles a tap in CarBrandListFragment's model list. It finds the tapped model under the
 * currently selected brand, then either hands it to the comparison activity or opens the model
 * screen for it.
 */
package com.android.telberio.carinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.activity.vehiclemodel.CarModelActivity;
import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.model.vehiclemodel.CarDbBrandsItem;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
	final CarBrandListFragment fragment;

	BrandItemClickListener(CarBrandListFragment carbrandlistfragment)
	{
		fragment = carbrandlistfragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		
		// position indexes the selected brand's getCarDbBrands list, the same list the fragment's
		// onItemClick gave to the model list adapter, so selectedBrand must still point at that
		// brand.
		CarDbBrandsItem item = (CarDbBrandsItem)((CarBrandInfoData)fragment.brands.get(fragment.selectedBrand)).getCarDbBrands().get(position);
		
		// type 2 comes from the fragment's "type" argument; if no comparison activity is attached,
		// the tap does nothing.
		if(fragment.type == 2)
		{
			if(fragment.compareActivity != null)
				fragment.compareActivity.onBrandChosen(item);
		} else
		{
			// Only the model's id and name travel to CarModelActivity, as the "id" and "title"
			// extras.
			Intent intent = new Intent(fragment.activity, CarModelActivity.class);
			intent.putExtra("id", item.getId());
			intent.putExtra("title", item.getName());
			fragment.startActivity(intent);
		}
	}
}

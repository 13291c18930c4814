/*
 * Pager adapter for the car picture categories. Each item is a Pair whose first part is the page
 * title and whose second part, an Integer, is passed with the activity's brand and car ids to
 * build that page's CarPicsFragment.
 */
package com.android.telberio.activity.vehiclemodel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.telberio.carinfo.CarPicsFragment;
import com.android.telberio.util.Pair;

import java.util.ArrayList;

public class CarPicsPagerAdapter extends FragmentPagerAdapter {
	final CarPicsActivity activity;

	private ArrayList items;

	public CarPicsPagerAdapter(CarPicsActivity activity,
			FragmentManager fragmentManager, ArrayList items) {
		super(fragmentManager);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public Fragment getItem(int position) {
		Pair pair = (Pair) items.get(position);
		return CarPicsFragment.newInstance(activity.brandId, activity.carId,
				(Integer) pair.second);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (CharSequence) ((Pair) items.get(position)).first;
	}

	@Override
	public int getCount() {
		// The page count follows the size of the list handed to the constructor.
		return items.size();
	}
}

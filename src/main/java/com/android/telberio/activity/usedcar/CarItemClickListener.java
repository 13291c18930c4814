/*
 * Reacts to a tap on a row at one car list level. In a fragment with carType 1, a row with id "-2"
 * opens a CustomCarDialog whose confirm and cancel listeners hold this listener. Any other row
 * pushes its name onto the activity's path stack and may choose the car. It then advances the
 * activity's step index and shows the next list for that id.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.util.AppLog;

class CarItemClickListener implements OnItemClickListener {
	
	final CarChooseFragment fragment;
	
	CarItemClickListener(CarChooseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView av, View v, int position, long id) {
        CarBrandInfoData cardata = (CarBrandInfoData)fragment.carList.get(position);
        if ((cardata.getId().equals("-2")) && (fragment.carType == 1)) {
            AppLog.logInfo("CarChooseActivity", "custom car type");
            CustomCarDialog dialog = new CustomCarDialog(fragment.activity);
            dialog.setConfirmListener(new CustomCarConfirmListener(this, dialog));
            dialog.setCancelListener(new CustomCarCancelListener(this, dialog));
            dialog.show();
        } else {
            fragment.activity.pathStack.push(cardata.getName());
            // A car is chosen at step 1 in search mode 0, or at step 3 in search mode 1. For
            // example, in mode 1 at step 3, selectCar runs, stepIndex becomes 4 and showCarList
            // still runs after it.
            if ((fragment.activity.searchMode == 0) && (fragment.activity.stepIndex == 1))
                fragment.activity.selectCar(cardata.getId(), null, null, null);
            else if ((fragment.activity.searchMode == 1) && (fragment.activity.stepIndex == 3))
                fragment.activity.selectCar(cardata.getId(), null, null, null);
            // Raised here for each forward step. UsedCarBackListener lowers it again when a level
            // is popped.
            fragment.activity.stepIndex++;
            fragment.activity.showCarList(cardata.getId());
        }
	}

}

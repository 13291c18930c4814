/*
 * Applies a date chosen in a wheel dialog to one field of the car being published, selected by
 * index. Index 9 sets the first registration field and reg date, 10 the vehicle tax field and use
 * range, 11 the next check field and annual examination, and 12 the traffic insurance field and
 * vehicle insurance.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.R;
import com.android.telberio.view.dialog.DateWheelDialog;

class PublishOptionConfirmListener implements OnClickListener {
	
	final PublishCarActivity activity;
	private final DateWheelDialog dialog;
	private final int index;
	
	PublishOptionConfirmListener(PublishCarActivity activity, DateWheelDialog dialog, int index) {
		this.activity = activity;
		this.dialog = dialog;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
        String date = dialog.getDateString();
        // A date string of "-1" is replaced by the lifelong text, so both the field and the model
        // store that text.
        if (date.equals("-1")) {
            date = activity.getString(R.string.lifelong);
        }
        // The dirty flag and updateCompletion run for any index, including one outside 9 to 12
        // that sets no field.
        activity.isDirty = true;
        switch (index) {
        case 9: { // 上牌时间
            activity.firstRegField.getValueView().setText(date);
            activity.carModel.setRegDate(date);
            break;
        }
        case 10: { // 车船使用税
            activity.vehicleTaxField.getValueView().setText(date);
            activity.carModel.setUseRange(date);
            break;
        }
        case 11: { // 下次年检
            activity.nextCheckField.getValueView().setText(date);
            activity.carModel.setAnnualExamination(date);
            break;
        }
        case 12: { // 交强险到期
            activity.trafficInsField.getValueView().setText(date);
            activity.carModel.setVehicleInsurance(date);
            break;
        }
        }
        activity.updateCompletion();
        dialog.dismiss();
	}

}

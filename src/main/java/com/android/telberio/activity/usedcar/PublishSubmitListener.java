/*
 * When confirm is tapped, saves the car being published through UncommittedCarDao. It then closes
 * the dialog and finishes the publish activity with RESULT_OK.
 */
package com.android.telberio.activity.usedcar;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.database.UncommittedCarDao;
import com.android.telberio.view.dialog.MessageDialog;

class PublishSubmitListener implements OnClickListener {
	
	final PublishCarActivity activity;
	private final MessageDialog dialog;
	
	PublishSubmitListener(PublishCarActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The icon URL is set only when a photo exists for this car id. It is set before the save,
		// so the saved car carries it.
		if (PhotoSelectionActivity.hasPhoto(activity.carModel.getId())) {
            // 如果有封面
            activity.carModel.setIconUrl(PhotoSelectionActivity.getPhotoPath(activity.carModel.getId()));
        }
        
        // 保存数据到数据库
		UncommittedCarDao.saveCar(activity, activity.carModel);
		
		dialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
	}

}

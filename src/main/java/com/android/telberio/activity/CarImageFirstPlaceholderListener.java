package com.android.telberio.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.android.telberio.util.StoragePaths;

import java.io.File;

/**
 * Takes the front picture with the camera into activity.frontTempPath; the result comes back
 * with request code 110, which crops it.
 */
class CarImageFirstPlaceholderListener implements View.OnClickListener {
	final CarImageActivity activity;
	
	CarImageFirstPlaceholderListener(CarImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		new File(StoragePaths.carImageDir).mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.frontTempPath)));
		activity.startActivityForResult(intent, 110);
	}
}

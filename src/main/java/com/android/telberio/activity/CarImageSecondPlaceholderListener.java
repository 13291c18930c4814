package com.android.telberio.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.android.telberio.util.StoragePaths;

import java.io.File;

/**
 * Takes the back picture with the camera into activity.backTempPath; the result comes back
 * with request code 120, which crops it.
 */
class CarImageSecondPlaceholderListener implements View.OnClickListener {
	final CarImageActivity activity;
	
	CarImageSecondPlaceholderListener(CarImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		new File(StoragePaths.carImageDir).mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.backTempPath)));
		activity.startActivityForResult(intent, 120);
	}
}

/*
 * Handles a captured camera frame. It swaps the capture button for the retake and use buttons,
 * then decodes the JPEG at reduced resolution and stretches it to 800×600, adding a 90-degree turn
 * when not saving. It re-encodes the result at quality 80 into the activity's jpegData and shows
 * that data as a preview with its size and dimensions. Finally it closes and clears the focus
 * progress dialog.
 */
package com.android.telberio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.View;

import com.android.telberio.util.AppLog;

import java.io.ByteArrayOutputStream;

class CameraPictureCallback implements Camera.PictureCallback {
	final CameraActivity activity;
	
	CameraPictureCallback(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		activity.takePhotoButton.setVisibility(View.INVISIBLE);
		activity.retakeButton.setVisibility(View.VISIBLE);
		activity.useButton.setVisibility(View.VISIBLE);

		// rotation is 0 when activity.saving is true and 1 otherwise; only the nonzero case adds
		// the 90-degree turn below.
		int rotation = activity.saving ? 0 : 1;

		// 先读取图片尺寸，再按宽度1024计算采样率
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		int ts = options.outWidth;
		options = new BitmapFactory.Options();
		// Integer division: a 4096-pixel-wide photo gives a sample size of 4. Widths under 1024
		// give 0, which the decoder treats as 1.
		options.inSampleSize = ts / 1024;
		Bitmap srcBmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);

		Matrix matrix = new Matrix();
		// The scales are independent, so the aspect ratio is not kept; a 1024×768 source gets
		// 0.78125 on both axes, and with the turn the result is 600×800.
		float scaleWidth = 800.0f / srcBmp.getWidth();
		float scaleHeight = 600.0f / srcBmp.getHeight();

		matrix.setScale(scaleWidth, scaleHeight);
		if (rotation != 0) {
			matrix.postRotate(90.0f);
			AppLog.logInfo(CameraActivity.TAG, "rotate when capture");
		}

		Bitmap bmp = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), 
				srcBmp.getHeight(), matrix, false);
		// The full-size source is freed as soon as the scaled copy exists, to release its memory
		// before compression.
		srcBmp.recycle();
		System.gc();

		activity.jpegData = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, activity.jpegData);

		String detail = "照片大小：" + CameraActivity.formatFileSize(activity.jpegData.size()) 
				+ "  照片尺寸：" + bmp.getWidth() + "×" + bmp.getHeight();
		activity.hintText.setText(detail);
		activity.hintText.setVisibility(View.VISIBLE);
		activity.previewImage.setVisibility(View.VISIBLE);

		// The preview is decoded from the compressed bytes, so it shows the JPEG that is kept, not
		// the uncompressed bitmap.
		activity.previewImage.setImageBitmap(BitmapFactory.decodeByteArray(
				activity.jpegData.toByteArray(), 0, activity.jpegData.size()));

		activity.focusProgress.cancel();
		// The dialog must have been set before the picture arrived; the field is cleared once it
		// is cancelled.
		activity.focusProgress = null;
	}
}

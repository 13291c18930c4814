/*
 * A custom camera screen that returns one captured JPEG file to its caller. The camera is opened
 * when the preview surface is created and released when the surface is destroyed. Take Photo shows
 * a non-cancellable focusing dialog and starts auto-focus, handled by CameraFocusListener; the
 * picture callback is CameraPictureCallback. Both receive this activity, whose package-visible
 * fields they share. Use writes jpegData to a new numbered file in StoragePaths.appDir and returns
 * its Uri with RESULT_OK. An accelerometer listener is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.util.StoragePaths;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraActivity extends Activity implements SurfaceHolder.Callback,
		OnClickListener {
	static final String TAG = CameraActivity.class.getName();
	Camera camera;
	private SurfaceView previewSurface;
	Button takePhotoButton, useButton, retakeButton;
	private Button cancelButton;
	TextView hintText;
	ProgressDialog focusProgress;
	ImageView previewImage;
	/**
	 * Holds the JPEG bytes that the Use button writes to disk. While it is null there is nothing
	 * to save and Use only shows a toast.
	 */
	ByteArrayOutputStream jpegData;
	/**
	 * Set by checkAutoFocusSupport when the opened camera lists FOCUS_MODE_AUTO.
	 */
	private boolean autoFocusSupported;
	private SensorManager sensorManager;
	private Sensor accelerometer = null;
	private SensorEventListener sensorListener = null;
	public boolean saving = false;

	private AutoFocusCallback autoFocusCallback = new CameraFocusListener(this);

	Camera.PictureCallback pictureCallback = new CameraPictureCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_camera);
		previewSurface = (SurfaceView) findViewById(R.id.camera_preview);
		previewImage = (ImageView) findViewById(R.id.camera_photo);
		
		initSensor();
		
		initViews();

		initPreviewSize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering is ignored, so onDestroy always completes.
		try{
			sensorManager.unregisterListener(sensorListener);
			}catch(Exception e){}
	}

	private void initSensor() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorListener = new CameraSensorListener(this);
		sensorManager.registerListener(sensorListener, accelerometer,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	private void initViews() {
		takePhotoButton = (Button) findViewById(R.id.camera_take_photo);
		cancelButton = (Button) findViewById(R.id.camera_cancel);
		useButton = (Button) findViewById(R.id.camera_use);
		retakeButton = (Button) findViewById(R.id.camera_retake);
		hintText = (TextView) findViewById(R.id.camera_hint_text);

		takePhotoButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		useButton.setOnClickListener(this);
		retakeButton.setOnClickListener(this);

		useButton.setVisibility(Button.INVISIBLE);
		retakeButton.setVisibility(Button.INVISIBLE);
		hintText.setVisibility(TextView.INVISIBLE);
		previewImage.setVisibility(ImageView.GONE);
	}

	/**
	 * Sizes the preview to 4:3 using integer arithmetic. On a 1280x720 display, 1280/4=320 >=
	 * 720/3=240, so the width becomes 720*4/3=960, giving 960x720. On a 720x1280 display the first
	 * test fails, width < height, and 1280/4=320 >= 720/3=240, so the height becomes 720*4/3=960,
	 * giving 720x960.
	 */
	private void initPreviewSize() {
		SurfaceHolder holder = previewSurface.getHolder();
		holder.addCallback(this);
		// The push-buffers type is required for camera preview on older platform versions and is
		// ignored on newer ones.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// keep a 4:3 preview that fits the screen
		if (width / 4 >= height / 3) {
			width = height * 4 / 3;
		} else {
			if (width >= height) {
				height = width * 3 / 4;
			} else {
				if ((height / 4) >= (width / 3)) {
					height = width * 4 / 3;
				} else {
					width = height * 3 / 4;
				}
			}
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewSurface
				.getLayoutParams();
		params.width = width;
		params.height = height;
		previewSurface.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_cancel:
			CameraActivity.this.finish();
			break;
		case R.id.camera_take_photo:
			// No camera is held when the preview could not be shown.
			if (camera == null) {
				break;
			}
			focusProgress = new ProgressDialog(this);
			focusProgress.setMessage(getString(R.string.camera_focusing));
			focusProgress.setCancelable(false);
			focusProgress.show();

			camera.autoFocus(autoFocusCallback);
			break;
		case R.id.camera_retake:
			// Restarts the preview and restores the button layout that was in place before the
			// capture.
			camera.startPreview();
			retakeButton.setVisibility(Button.INVISIBLE);
			takePhotoButton.setVisibility(Button.VISIBLE);
			useButton.setVisibility(Button.INVISIBLE);
			hintText.setVisibility(TextView.INVISIBLE);
			previewImage.setVisibility(ImageView.INVISIBLE);
			break;
		case R.id.camera_use:
			if (jpegData != null) {
				byte[] bytes = jpegData.toByteArray();
				// Counts up from 1 to the first unused name. If CYH_IMG_1.jpg and CYH_IMG_2.jpg
				// exist, the photo goes to CYH_IMG_3.jpg.
				int index = 1;
				File file = new File(StoragePaths.appDir, "CYH_IMG_" + index
						+ ".jpg");
				while (file.exists()) {
					index++;
					file = new File(StoragePaths.appDir, "CYH_IMG_" + index
							+ ".jpg");
				}

				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(file);
					fos.write(bytes);
					fos.flush();
					fos.close();
				} catch (Exception e) {
					Toast.makeText(this, "使用失败，请重新拍照", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					// On a write failure, the activity stays open with no result set, so the user
					// can retake.
					break;
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
				}

				Intent data = new Intent();
				data.setData(Uri.fromFile(file));
				setResult(Activity.RESULT_OK, data);
				CameraActivity.this.finish();
			} else {
				Toast.makeText(this, "使用失败，请重新拍照", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Scans the supported focus modes and stops at the first case-insensitive match.
	 */
	private void checkAutoFocusSupport(Camera c) {
		Camera.Parameters parameters = c.getParameters();
		List<String> modes = parameters.getSupportedFocusModes();
		autoFocusSupported = false;
		for (int i = 0; i < modes.size(); i++) {
			if (modes.get(i).equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO)) {
				autoFocusSupported = true;
				break;
			}
		}
	}

	/**
	 * Divides by 1024 using integers, so the value is truncated: 1023 gives "1023B", 1536 gives
	 * "1KB" and 1048575 gives "1023KB".
	 */
	static String formatFileSize(long fileSize) {
		String formated;
		if (fileSize < 1024) {
			formated = fileSize + "B";
		} else if (fileSize < 1024 * 1024) {
			formated = (fileSize / 1024) + "KB";
		} else {
			formated = (fileSize / (1024 * 1024)) + "MB";
		}
		
		return formated;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Camera.open returns the first back-facing camera. If the preview display cannot be
		// attached, the camera is released and set to null, and the take-photo click checks for
		// that null.
		camera = Camera.open();
		checkAutoFocusSupport(camera);
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			camera.release();
			camera = null;
			Log.e(TAG, "IOException caused by setPreviewDisplay()", e);
			return;
		}
		camera.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Null when opening failed or the camera was already released.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

}

/*
 * Lets the user fill four image slots for a car id by taking a camera photo or picking a gallery
 * image, cropping it and storing it as a JPEG in a per-car folder under StoragePaths.carImageDir.
 * Clicking a slot records its view id and builds the target path from the folder plus the view's
 * content description. A source dialog then leads to intents whose results arrive in
 * onActivityResult, which sends each image through the system crop action and recompresses the
 * cropped file in place before showing it. Long-clicking a filled slot opens a delete
 * confirmation, and static helpers query, clear or rename the same folders.
 */
package com.android.telberio.activity.usedcar;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.view.dialog.ListDialog;
import com.android.telberio.view.dialog.MessageDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectionActivity extends Activity implements
		OnClickListener, OnLongClickListener {
	static final String logTag = PhotoSelectionActivity.class.getSimpleName();
	/**
	 * Bitmaps decoded after each successful crop, kept so onDestroy can recycle them; images shown
	 * through ImageLoader are not added here.
	 */
	private List bitmaps;
	/**
	 * Full path of the slot being filled, set by showPhotoChooser and read again in
	 * onActivityResult, so it must stay set across the whole capture, pick and crop round trip.
	 */
	String imageFilename;
	/**
	 * When false, slots ignore clicks and the done button is hidden; read from the isEdit extra,
	 * default true.
	 */
	private boolean editable = true;
	/**
	 * Per-car folder that ends in a separator, so a content description can be appended directly
	 * as a file name.
	 */
	private String cacheDir;
	/**
	 * Id of the slot last clicked; addBitmapView puts the cropped image into this view.
	 */
	private int currentViewId;

	/**
	 * File URIs give their path directly; other URIs are resolved by querying the media DATA
	 * column and reading its first row.
	 */
	private String getPathFromUri(Uri uri) {
		String path = null;
		if ("file".equals(uri.getScheme())) {
			path = uri.getPath();
		} else {
			String[] proj = new String[] { MediaStore.Images.Media.DATA };
			Cursor cursor = this.getContentResolver().query(uri, proj, null,
					null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
			cursor.close();
		}
		return path;
	}

	/**
	 * Restores the slot's placeholder drawable and drops its long-click listener, so an empty slot
	 * no longer opens the delete dialog. The cover view matches no case, so for it only the
	 * listener is removed.
	 */
	final void resetImageView(ImageView imageView) {
		switch (imageView.getId()) {
		case R.id.cp2_image1:
			imageView.setImageResource(R.drawable.take_photo_slot1_bg);
			break;
		case R.id.cp2_image2:
			imageView.setImageResource(R.drawable.take_photo_slot2_bg);
			break;
		case R.id.cp2_image3:
			imageView.setImageResource(R.drawable.take_photo_slot3_bg);
			break;
		default:
			break;
		}
		imageView.setOnLongClickListener(null);
	}

	/**
	 * Both handlers receive this activity and the dialog, and the positive one also gets the file
	 * path and slot view; dimming behind the dialog is turned off before it is shown.
	 */
	private void showDeleteDialog(final ImageView imageView,
			final String imageName) {
		final MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		messageDialog
				.showTitle(R.string.dialog_tIp)
				.setMessage(getString(R.string.photo_delete_txt))
				.setPositiveButton(
						getResources().getString(R.string.dialog_sure),
						new PhotoPickListener(this, imageName, imageView,
								messageDialog))
				.setNegativeButton(
						getResources().getString(R.string.dialog_cancel),
						new PhotoDismissListener(this, messageDialog)).show();
	}

	private void setClickEnabled(ImageView imageView, boolean isEditable) {
		if (isEditable) {
			imageView.setOnClickListener(this);
		} else {
			imageView.setOnClickListener(null);
		}
	}

	/**
	 * Hands the source image to the crop action, which is asked to write a JPEG to tarImageFile
	 * instead of returning bitmap data. Aspect and output are both 552 by 414, a 4:3 ratio, so the
	 * crop box and output size share one shape. The result returns to onActivityResult under
	 * actionCode.
	 */
	private void cropImage(String srcImageFile, String tarImageFile,
			int actionCode) {
		Uri inUri = Uri.fromFile(new File(srcImageFile));
		AppLog.logInfo(logTag, "cropImageUri inUri:" + inUri.toString());
		Uri outUri = Uri.fromFile(new File(tarImageFile));
		AppLog.logInfo(logTag, "cropImageUri outUri:" + outUri.toString());

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(inUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 552);
		intent.putExtra("aspectY", 414);
		intent.putExtra("outputX", 552);
		intent.putExtra("outputY", 414);
		intent.putExtra("output", outUri);
		intent.putExtra("return-data", false);

		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, actionCode);
	}

	/**
	 * Deletes each entry in the car's folder, then the folder, returning whether the folder
	 * removal worked; returns false when the folder did not exist.
	 */
	public static boolean clearImageDir(String carId) {
		boolean ret = false;

		File dir = new File(StoragePaths.carImageDir + File.separator
				+ carId);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			for (File file : files) {
				file.delete();
			}
			return dir.delete();
		}

		return ret;
	}

	/**
	 * Moves the draft id's folder to the car id's name; the result is that of File.renameTo.
	 */
	public static boolean renameImageDir(String carId, String draftId) {
		String carDirName = StoragePaths.carImageDir + File.separator
				+ carId;
		String draftDirName = StoragePaths.carImageDir + File.separator
				+ draftId;

		File carDir = new File(carDirName);

		File draftDir = new File(draftDirName);
		return draftDir.renameTo(carDir);
	}

	/**
	 * Counts every entry in the folder, not only finished photos; 0 when the folder is missing.
	 */
	public static int countImages(String carId) {
		File dir = new File(StoragePaths.carImageDir + File.separator
				+ carId);
		if (!dir.exists()) {
			return 0;
		}
		File[] files = dir.listFiles();
		return files.length;
	}

	/**
	 * A missing ID extra falls back to 000000 so the screen still gets a folder, which is created
	 * when absent.
	 */
	private void loadIntentData() {
		Intent intent = this.getIntent();
		String carId = intent.getStringExtra("ID");
		this.editable = intent.getBooleanExtra("isEdit", true);
		if (carId == null) {
			carId = "000000";
		}
		this.cacheDir = StoragePaths.carImageDir + File.separator + carId
				+ File.separator;
		File dir = new File(cacheDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * The done button is only shown and wired when editable.
	 */
	private void initViews() {
		this.initButtons();
		this.initImageViews();
		Button btnDone = (Button) this.findViewById(R.id.cp2_done);
		if (this.editable) {
			btnDone.setVisibility(View.VISIBLE);
			btnDone.setOnClickListener(this);
		} else {
			btnDone.setVisibility(View.GONE);
		}
	}

	/**
	 * Only p0.jpg is checked; onClick uses this to decide whether done may finish.
	 */
	public static boolean hasPhoto(String carId) {
		File file = new File(getPhotoPath(carId));
		return file.exists();
	}

	public static String getPhotoPath(String carId) {
		String picPath = StoragePaths.carImageDir + File.separator + carId
				+ File.separator + "p0.jpg";
		return picPath;
	}

	/**
	 * Top bar: back finishes the screen, home is hidden.
	 */
	private void initButtons() {
		ImageButton btnBack = (ImageButton) this.findViewById(R.id.top_back_id);
		btnBack.setOnClickListener(this);
		View btnHomView = this.findViewById(R.id.top_home_id);
		btnHomView.setVisibility(View.GONE);
		TextView tv = (TextView) this.findViewById(R.id.top_title_id);
		tv.setText(R.string.cp2_title);
	}

	/**
	 * The cover slot is always passed to the loader, which falls back to the cover placeholder.
	 * Slots 1 to 3 load only if their file exists, and only then get the long-click delete
	 * handler, which is set even when not editable.
	 */
	private void initImageViews() {
		ImageLoader loader = ImageLoader.getInstance(this);

		ImageView coverImageView = (ImageView) findViewById(R.id.cp2_image4);
		setClickEnabled(coverImageView, this.editable);
		loader.display(cacheDir + coverImageView.getContentDescription(),
				coverImageView, R.drawable.take_photo_cover_bg, false);

		ImageView imageView1 = (ImageView) findViewById(R.id.cp2_image1);
		setClickEnabled(imageView1, this.editable);
		File file1 = new File(cacheDir + imageView1.getContentDescription());
		if (file1.exists()) {
			imageView1.setOnLongClickListener(this);
			loader.display(cacheDir + imageView1.getContentDescription(), imageView1,
					R.drawable.take_photo_slot1_bg, false);
		}

		ImageView imageView2 = (ImageView) findViewById(R.id.cp2_image2);
		setClickEnabled(imageView2, this.editable);
		File file2 = new File(cacheDir + imageView2.getContentDescription());
		if (file2.exists()) {
			imageView2.setOnLongClickListener(this);
			loader.display(cacheDir + imageView2.getContentDescription(), imageView2,
					R.drawable.take_photo_slot2_bg, false);
		}

		ImageView imageView3 = (ImageView) findViewById(R.id.cp2_image3);
		setClickEnabled(imageView3, this.editable);
		File file3 = new File(cacheDir + imageView3.getContentDescription());
		if (file3.exists()) {
			imageView3.setOnLongClickListener(this);
			loader.display(cacheDir + imageView3.getContentDescription(), imageView3,
					R.drawable.take_photo_slot3_bg, false);
		}

	}

	/**
	 * Decodes the cropped file, shows it in the slot named by currentViewId, enables long-click
	 * delete there and keeps the bitmap for later recycling.
	 */
	private void addBitmapView(String imageFilename) {
		Bitmap bm = decodeBitmap(imageFilename);
		ImageView imageView = (ImageView) findViewById(currentViewId);
		imageView.setOnLongClickListener(this);
		imageView.setImageBitmap(bm);
		if (this.bitmaps == null) {
			bitmaps = new ArrayList();
		}
		bitmaps.add(bm);
	}

	/**
	 * Camera output path, the slot path plus .jpg, kept apart from the slot file so the crop reads
	 * one file and writes the other.
	 */
	final String getJpgPath() {
		return this.imageFilename + ".jpg";
	}

	/**
	 * The slot path is stored before the dialog appears, so whatever the chosen source launches
	 * and its later result target the same file.
	 */
	private void showPhotoChooser(String str_) {
		this.imageFilename = this.cacheDir + str_;
		AppLog.logInfo(logTag, "mImageFilename:" + this.imageFilename);
		ListDialog dlg = new ListDialog(this,
				this.getString(R.string.lbl_select_photo),
				this.getResources().getStringArray(R.array.photo_source));
		dlg.setOnItemClickListener(new PhotoSourceClickListener(this, dlg));
		dlg.show();
	}

	/**
	 * Camera intent that writes the full picture to filename instead of returning a thumbnail.
	 */
	final Intent createCaptureIntent(String filename) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(filename)));
		return intent;
	}

	private void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}

	final Intent createPickIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * Returns null if the file is missing or cannot be decoded; the stream is closed in every
	 * case.
	 */
	private Bitmap decodeBitmap(String imgPath) {
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = new FileInputStream(imgPath);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}

	/**
	 * Retries once with inSampleSize 2 when the full-size decode runs out of memory; that halves
	 * each side, so a 552x414 crop decodes as 276x207 using a quarter of the pixels. IO errors are
	 * caught inside compressToJpeg, so only two memory failures make this false.
	 */
	private boolean compressImage(String imgPath) {
		boolean succeed = true;

		try {
			compressToJpeg(imgPath);
		} catch (OutOfMemoryError ex) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			try {
				compressToJpeg(imgPath, options);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				succeed = false;
			}
		}

		return succeed;
	}

	private void compressToJpeg(String imgPath) {
		compressToJpeg(imgPath, null);
	}

	/**
	 * Rewrites imgPath in place as JPEG quality 80: it writes a .tmp sibling, deletes the source
	 * and renames the temp file over it, so the source is only removed after the new file is
	 * closed. The decoded bitmap is recycled afterwards.
	 */
	private void compressToJpeg(String imgPath, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		File target = new File(imgPath + ".tmp");
		File src = new File(imgPath);

		try {
			FileInputStream fis = new FileInputStream(src);
			try {
				bitmap = BitmapFactory.decodeStream(fis, null, options);
			} finally {
				fis.close();
			}

			FileOutputStream fos = new FileOutputStream(target);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
			src.delete();
			target.renameTo(src);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Package-visible so other classes in this package can remove a slot file.
	 */
	final void deleteImageFile(String filename) {
		AppLog.logInfo(logTag, "delete file:" + filename);
		File file = new File(filename);
		file.delete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLog.logInfo(logTag, "onCreate thread:" + Thread.currentThread().getName());
		setContentView(R.layout.photo_selection);
		loadIntentData();
		initViews();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cp2_done: {
			Intent intent = this.getIntent();
			String carId = intent.getStringExtra("ID");
			// photos are stored under the default id when none was passed
			if (carId == null) {
				carId = "000000";
			}
			// Done only finishes with RESULT_OK once p0.jpg exists; otherwise a toast is shown and
			// the screen stays.
			if (hasPhoto(carId)) {
				finishWithResult();
			} else {
				Toast.makeText(this, R.string.no_photo_txt, Toast.LENGTH_SHORT)
						.show();
			}
		}
			break;
		case R.id.top_back_id:
			this.finish();
			break;
		case R.id.cp2_image1:
		case R.id.cp2_image2:
		case R.id.cp2_image3:
		case R.id.cp2_image4: {
			// The slot is remembered before the chooser opens so the later result lands in this
			// view.
			this.currentViewId = v.getId();
			StringBuilder strbuf = new StringBuilder(
					v.getContentDescription());
			this.showPhotoChooser(strbuf.toString());
		}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Builds the same path showPhotoChooser would use for this slot.
		String filename = this.cacheDir
				+ v.getContentDescription();
		this.showDeleteDialog((ImageView) v, filename);

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session tracking, paired with the call in onResume.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Recycles every bitmap this activity decoded and drops the list.
		if (this.bitmaps != null) {
			for (Object bm : this.bitmaps) {
				Bitmap bitmap = (Bitmap) bm;
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			this.bitmaps = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLog.logInfo(logTag, "onActivityResult thread:" + Thread.currentThread().getName());
		// Cancelled results are ignored, so existing slot files stay as they are.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			// image picked from the gallery
			case 10000:
				if (data != null) {
					Uri uri = data.getData();
					AppLog.logInfo(logTag, "gallery image uri:" + uri.toString());
					String path = getPathFromUri(uri);
					AppLog.logInfo(logTag, "image real path:" + path);
					// The gallery image is cropped straight from its resolved path into the slot
					// file.
					cropImage(path, this.imageFilename, 10002);
				}
				break;
			// photo taken with the camera
			case 10001:
				AppLog.logInfo(logTag, "onActivityResult REQUEST_CODE_CAPTURE mImageFilename:" + this.imageFilename);
				// The camera picture in the .jpg file is cropped into the slot file.
				cropImage(getJpgPath(), this.imageFilename, 10002);
				break;
			// cropped image written
			case 10002: {
				String jpg = getJpgPath();
				// The camera's .jpg copy is no longer needed once the crop has been written.
				new File(jpg).delete();
				boolean compressResult = this
						.compressImage(this.imageFilename);
				// The slot shows the image only if recompression worked; otherwise a toast appears
				// and the view keeps its previous content.
				if (compressResult) {
					this.addBitmapView(this.imageFilename);
				} else {
					Toast.makeText(this, R.string.photo_play_err,
							Toast.LENGTH_SHORT).show();
				}
			}
				break;
			default:
				break;
			}
		}
	}
}

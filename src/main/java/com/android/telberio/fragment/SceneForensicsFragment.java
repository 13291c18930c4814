/*
 * Edits the on-scene evidence for the accident record held by the hosting EditRecordActivity. It
 * shows the record's time and description, lists the files in the record's data directory in a
 * grid, and adds photos, videos and audio to that directory. Photos and audio are written straight
 * into the directory, while a captured video is resolved and moved there by MediaPickThread, which
 * posts back through the static handler. The submit button requests a location fix behind a
 * cancelable progress dialog and writes the address into the description. onAttach must run before
 * onCreateView, because bindViews reads the record from the activity.
 */
package com.android.telberio.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.FileListAdapter;
import com.android.telberio.activity.EditRecordActivity;
import com.android.telberio.activity.RecordAudioActivity;
import com.android.telberio.model.AccidentRecordData;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.BaiduLocationHelper;
import com.android.telberio.util.DateFormatUtils;
import com.android.telberio.util.LocationListener;
import com.android.telberio.util.MediaFileUtils;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.view.ImageGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SceneForensicsFragment extends Fragment 
			implements View.OnClickListener, AdapterView.OnItemClickListener, LocationListener {
	
	/**
	 * Set in bindViews from the activity; supplies the time label and the saved description.
	 */
	AccidentRecordData record;
	
	/**
	 * Lists the files under captureDirPath; refreshed after captures and by
	 * MediaPickRefreshRunnable.
	 */
	FileListAdapter mediaAdapter;
	
	private ImageGridView imageGrid;
	
	private TextWatcher textWatcher = new DescriptionTextWatcher(this);
	
	private EditText descriptionInput;
	
	/**
	 * new Handler() binds to the looper of the thread that first loads this class, and
	 * MediaPickRefreshRunnable runs there.
	 */
	static Handler handler = new Handler();
	
	/**
	 * Shared by the media-pick dialog and the location dialog; ProgressCancelListener sets it to
	 * null, and onLocation cancels it.
	 */
	ProgressDialog progressDialog;

	// Asks the media scanner to pick up the newly stored files.
	public static void notifyMediaScan(Context context) {
		List<String> paths = new ArrayList<String>();
		// Passes every regular file under the accident directory tree to the scanner, not only the
		// one just added.
		collectFiles(new File(String.valueOf(StoragePaths.accidentDir)), paths);
		MediaScannerConnection.scanFile(context, paths.toArray(new String[paths.size()]), null, null);
	}

	/**
	 * Walks depth-first and appends the absolute path of each non-directory. listFiles returns
	 * null for a missing or unreadable directory, which ends that branch.
	 */
	private static void collectFiles(File dir, List<String> out) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				collectFiles(child, out);
			} else {
				out.add(child.getAbsolutePath());
			}
		}
	}
	
	private void submitRecord() {
		// The helper receives this fragment as its LocationListener, so the result comes back
		// through onLocation or onLocationFailed.
		BaiduLocationHelper task = new BaiduLocationHelper(activity, this, "bd0911");
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(getResources().getString(R.string.forensicsCollectLocation));
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// Cancelling this dialog, by the back key or from onLocation, stops the location client
		// through ForensicsCancelListener.
		progressDialog.setOnCancelListener(new ForensicsCancelListener(this, task));
		progressDialog.show();
		task.requestLocation();
	
	}
	
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	private void launchImageCapture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri picUri;
		try {
			// Creates the photo's target Uri in the record directory before starting the camera.
			// If that fails, a toast is shown and no camera is launched.
			picUri = MediaFileUtils.getMediaUri(captureDirPath, 1);
		} catch (IOException ex) {
			String msg = activity.getResources().getString(R.string.forensicsTakePictureErrorHint);
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			return;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
		// For request code 1, onActivityResult only refreshes the grid, because the camera writes
		// straight to picUri.
		startActivityForResult(intent, 1);
	}
	
	private void launchVideoCapture() {
		// With no EXTRA_OUTPUT the recorder chooses where to store the video; onActivityResult
		// passes its returned Uri to MediaPickThread under request code 2.
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 设置为高品质
		startActivityForResult(intent, 2);
	}
	
	private void launchAudioRecord() {
		try {
			// The audio file is created in the record directory and its path handed to the
			// recording activity; an IOException only prints a stack trace.
			String filePath = MediaFileUtils.getMediaFile(captureDirPath, 3).getAbsolutePath();
			RecordAudioActivity.start(activity, this, filePath, 3);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	EditRecordActivity activity;
	private String captureDirPath;
	
	/**
	 * Requires activity to be set by onAttach. captureDirPath comes from the same record and
	 * serves as both the capture target and the adapter's directory.
	 */
	private void bindViews(View contentView) {
		record = (activity).getAccidentRecord();
		TextView timeTxt = (TextView) contentView.findViewById(R.id.forensicsTimeTxt);
		captureDirPath = (activity).getAccidentRecord().getRecordDataPath();
		timeTxt.setText(DateFormatUtils.formatTime("yyyy-MM-dd HH:mm:ss", record.getTime()));
		
		contentView.findViewById(R.id.forensicsSubmitBtn).setOnClickListener(this);
		descriptionInput = (EditText) contentView.findViewById(R.id.forensicsAccidentDescriptionTxt);
		String text = record.getAccidentDescription();
		if (text != null) {
			descriptionInput.setText(text);
		}
		// The watcher is added after the saved text is set, so loading the description does not
		// reach it.
		descriptionInput.addTextChangedListener(textWatcher);

		contentView.findViewById(R.id.forensicsAddImageBtn).setOnClickListener(this);
		contentView.findViewById(R.id.forensicsAddVideoBtn).setOnClickListener(this);
		contentView.findViewById(R.id.forensicsAddAudioBtn).setOnClickListener(this);
		
		imageGrid = (ImageGridView) contentView.findViewById(R.id.forensicsImageGrid);
		imageGrid.setOnItemClickListener(this);
		mediaAdapter = new FileListAdapter(activity, captureDirPath);
		imageGrid.setAdapter(mediaAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.edit_forensics_fragment, null);
		bindViews(contentView);
		return contentView;
	}

	private void showProgress(String msg) {
		// Replaces any earlier dialog reference; this dialog's cancel listener clears the field
		// instead of stopping a task.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		progressDialog.show();
	}
	
	public void refreshList() {
		mediaAdapter.notifyDataSetChanged();
	}
	
	// Moves the file into the target directory, keeping its name.
	boolean moveFile(String src, String targetDir) {
		File from = new File(src);
		File to = new File(targetDir);
		// renameTo returns false rather than throwing when the move fails, and the source file
		// then stays where it was.
		return from.renameTo(new File(to, from.getName()));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled capture changes nothing. Only video (request 2) needs the background move,
		// and every successful result refreshes the grid at once.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2) {
				showProgress(getResources().getString(R.string.forensicsMediaPickProgress));
				new MediaPickThread(SceneForensicsFragment.this, data).start();
			}
			mediaAdapter.notifyDataSetChanged();
		}
	}
	
	private boolean hasSuffix(String filePath, String[] suffixes) {
		boolean matched = false;
		// Lowercases with Locale.US, so "/r/CLIP.MP4" is tested as "/r/clip.mp4"; the resource
		// suffixes are matched exactly as written.
		filePath = filePath.toLowerCase(Locale.US);
		for (String suffix: suffixes) {
			if (filePath.endsWith(suffix)) {
				matched = true;
				break;
			}
		}
		return matched;
	}

	private void openImage(String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
		activity.startActivity(intent);
	}
	
	private void openVideo(String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "video/*");
		activity.startActivity(intent);
	}
	
	private void openAudio(String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "audio/*");
		activity.startActivity(intent);
	}
	
	private void openFile(String filePath) {
		// Null paths, directories and missing files are ignored.
		if (filePath == null || !new File(filePath).isFile()) {
			return;
		}
		Resources res = activity.getResources();
		// Audio is tested first, then video, then image, so a suffix listed in more than one array
		// opens as the first type that matches. A file matching none of them opens nothing.
		if (hasSuffix(filePath, res.getStringArray(R.array.media_audio_format))) {
			openAudio(filePath);
		} else if (hasSuffix(filePath, res.getStringArray(R.array.media_video_format))) {
			openVideo(filePath);
		} else if (hasSuffix(filePath, res.getStringArray(R.array.media_image_format))) {
			openImage(filePath);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forensicsAddImageBtn:
			launchImageCapture();
			break;
		case R.id.forensicsAddVideoBtn:
			launchVideoCapture();
			break;
		case R.id.forensicsAddAudioBtn:
			launchAudioRecord();
			break;
		case R.id.forensicsSubmitBtn:
			submitRecord();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The adapter's items are file paths, cast here to String.
		String filePath = (String) mediaAdapter.getItem(position);
		AppLog.logInfo("SceneForensicsFragment", "onItemClick filePath:" + filePath);
		openFile(filePath);
	}

	@Override
	public void onLocation(int locType, com.baidu.location.BDLocation info) {

		AppLog.logInfo("SceneForensicsFragment", "finish");
		// Cancelling, rather than dismissing, fires the OnCancelListener set in submitRecord,
		// which stops the location client.
		progressDialog.cancel();
		// The address replaces the whole description text.
		descriptionInput.setText(info.getAddrStr());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException unless the host activity is an EditRecordActivity.
		this.activity = (EditRecordActivity) activity;
	}

	@Override
	public void onLocationFailed() {
		// A failed fix is only logged; nothing here closes the progress dialog.
		AppLog.logInfo("SceneForensicsFragment", "error");

	}

	

}

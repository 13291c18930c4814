/*
 * Works off the UI thread after a video capture. It reads the captured video's file path from the
 * DATA column of the first cursor row for the returned content Uri, moves that file into the
 * current record's data directory, and asks for a media scan. It then posts
 * MediaPickRefreshRunnable to close the progress dialog and redraw the grid.
 */
package com.android.telberio.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.telberio.util.AppLog;

class MediaPickThread extends Thread {
	
	final SceneForensicsFragment fragment;

	private final Intent intent;
	
	MediaPickThread(SceneForensicsFragment fragment, Intent intent) {
		this.fragment = fragment;
		this.intent = intent;
	}
	
	@Override
	public void run() {
		Uri uri = intent.getData();
		ContentResolver cr = fragment.activity.getContentResolver();
		Cursor cursor = cr.query(uri, null, null, null, null);
		// Only the first row is used. With a null cursor or no rows nothing is moved, but the scan
		// and the refresh still run, so the progress dialog is still dismissed.
		if (cursor != null && cursor.moveToNext()) {
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			String src = cursor.getString(dataColumn);
			AppLog.logInfo("SceneForensicsFragment", "onActivityResult src:" + src);
			String dir = (fragment.activity).getAccidentRecord().getRecordDataPath();
			fragment.moveFile(src, dir);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		SceneForensicsFragment.notifyMediaScan(fragment.activity.getApplicationContext());
		SceneForensicsFragment.handler.post(new MediaPickRefreshRunnable(this));
	}
}

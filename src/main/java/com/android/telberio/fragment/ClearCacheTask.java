/*
 * Deletes the app's cache directory and its config file on a background thread. Then, on the UI
 * thread, it shows a toast, sets the size label to 0KB, clears the fragment's clearing flag and
 * disables the cache item.
 */
package com.android.telberio.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.android.telberio.util.StoragePaths;

import java.io.File;

class ClearCacheTask extends AsyncTask<String, Void, Long> {
	
	final SettingsFragment settingsFragment;
	
	ClearCacheTask(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}
	
	/**
	 * Deletes children before the directory itself, because File.delete fails on a non-empty
	 * directory. listFiles can return null for an unreadable directory, and then only the final
	 * delete is tried.
	 */
	private void deleteRecursively(File path) {
		if (path.exists()) {				
			if (path.isFile()) {					
				path.delete();
			} else if (path.isDirectory()) {
				File[] files = path.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						deleteRecursively(files[i]);
					}
				}
			}
			path.delete();
		}
	}
	
	@Override
	protected Long doInBackground(String... params) {
		File dir = new File(StoragePaths.cacheDir);
		File config = new File(StoragePaths.appDir + "/" + "config");
		config.delete();
		deleteRecursively(dir);
		return null;
	}

	@Override
	protected void onPostExecute(Long aLong) {
		super.onPostExecute(aLong);
		Toast.makeText(settingsFragment.activity, "已清除", Toast.LENGTH_SHORT).show();
		settingsFragment.cacheSizeText.setText("0KB");
		settingsFragment.clearing = false;
		// Disabling the item stops further taps on it until the settings views are built again.
		settingsFragment.cacheItem.setEnabled(false);
	}

}

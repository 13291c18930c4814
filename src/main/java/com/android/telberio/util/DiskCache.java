/*
 * Maps a url to a file in one cache folder, which is chosen once: the external cache path when
 * storage is mounted, otherwise the internal cache.
 */
package com.android.telberio.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DiskCache {
	private File cacheDir;

	public DiskCache(Context context) {
		// Find the dir to save cached images
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			cacheDir = new File(StoragePaths.cacheDir);
		else
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public File getFile(String url) {
		// The file is named by hashCode: url "a" gives file "97", and urls with equal hashes share
		// one file.
		String filename = String.valueOf(url.hashCode());
		return new File(cacheDir, filename);

	}

}

/*
 * Keeps a FileCache entry as a key-named file in the app's private files directory.
 */
package com.android.telberio.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class ContextFileCache extends FileCache {

	private Context context = null;
	
	public ContextFileCache(Context context, boolean enabled, long maxAgeMillis, String cacheKey) {
		super(enabled, maxAgeMillis, cacheKey);
		
		this.context = context;
	}

	@Override
	protected File getFile() {
		// A null or empty key gives no file, so isExpired then returns true and saveStream does
		// nothing.
		return (TextUtils.isEmpty(getKey())) ? null : context.getFileStreamPath(getKey());
	}
}

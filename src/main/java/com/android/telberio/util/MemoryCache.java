/*
 * Keeps a synchronized map from an Integer key, here a url hashCode, to a soft reference of a
 * bitmap, so the collector may reclaim cached bitmaps.
 */
package com.android.telberio.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MemoryCache {

	private Map cache = Collections
			.synchronizedMap(new HashMap());

	public MemoryCache() {
	}

	public Bitmap get(Integer id) {
		SoftReference ref = (SoftReference) cache
				.get(id);
		if (ref == null)
			return null;
		// Returns null both for an unknown key and for a bitmap that has already been reclaimed.
		return (Bitmap) ref.get();
	}

	public void clear() {
		cache.clear();
	}

	public void put(Integer id, Bitmap bitmap) {
		// Replaces any earlier entry; a null bitmap is stored too and reads back as null.
		cache.put(id, new SoftReference(bitmap));
	}
}

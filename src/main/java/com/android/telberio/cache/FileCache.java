/*
 * Keeps one cached stream per key as a file and decides when that file may be reused. isExpired
 * checks the file's age and deletes it once it is too old, saveStream replaces its content,
 * openInputStream reads it back and delete removes it. Subclasses change where the file lives by
 * overriding getFile. When getFile returns null, isExpired reports expired and saveStream and
 * delete do nothing. A disabled cache is likewise always expired and is never written.
 */
package com.android.telberio.cache;

import com.android.telberio.util.StoragePaths;
import com.android.telberio.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache {

	private String key = null;
	private boolean enabled = false;// 是否启用缓存
	/**
	 * 24 h is 86,400,000 ms; only the three-argument constructor and setMaxAgeMillis change it.
	 */
	private long maxAgeMillis = 24*60*60*1000;// 默认最大存储时间：24小时
	
	/**
	 * 
	 * @param enabled
	 *            是否启用缓存
	 * @param maxAgeMillis
	 *            缓存最大保存期限
	 * @param key
	 *            缓存的键值
	 */
	public FileCache(boolean enabled, long maxAgeMillis, String key) {
		this.key = key;
		this.enabled = enabled;
		this.maxAgeMillis = maxAgeMillis;
	}

	public FileCache(boolean enabled, String key) {
		this.key = key;
		this.enabled = enabled;
	}
	
	public FileCache(boolean enabled) {
		this.enabled = enabled;
	}

	public void setMaxAgeMillis(long maxAgeMillis) {
		this.maxAgeMillis = maxAgeMillis;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	public String getKey() {
		return key;
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	protected File getFile() {
		// The file name is the key's hashCode, so keys with equal hash codes share one file.
		return (key == null) ? null : new File(StoragePaths.cacheDir
				+ File.separator + key.hashCode());
	}

	/**
	 * 缓存是否已过期
	 * @return
	 * 		true表示缓存已过期， 否则为未过期。
	 */
	public boolean isExpired() {
		File file = getFile();
		if ((file != null) && enabled) {
			if (file.exists()) {
				long lastModified = file.lastModified();
				// For example, a file written 25 h ago is 90,000,000 ms old, above the default
				// 86,400,000, so it is deleted and reported expired. Because of Math.abs, a future
				// date counts as age too.
				if (Math.abs(System.currentTimeMillis()-lastModified) > maxAgeMillis) {
					file.delete();
				} else {
					return false;
				}
			}
		}
		
		return true;
	}

	public InputStream openInputStream() throws FileNotFoundException {
		File file = getFile();
		return new FileInputStream(file);
	}

	public void saveStream(InputStream is) throws IOException {
		File file = getFile();
		if ((is != null) && (file != null) && enabled) {
			if (file.exists()) {
				file.delete();
			}

			OutputStream os = new FileOutputStream(file);
			try {
				StreamUtils.copy(is, os);
			} finally {
				os.close();
			}
		}
	}

	public void delete() {
		File file = getFile();
		if ((file != null) && file.exists()) {
			file.delete();
		}
	}
}

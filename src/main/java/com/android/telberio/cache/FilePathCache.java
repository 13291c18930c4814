/*
 * Wraps a fixed file path in the FileCache interface but always reports it expired, so its content
 * is never reused.
 */
package com.android.telberio.cache;

import java.io.File;

/**
 * 文件路径cache，一般不缓存。
 *
 */
public class FilePathCache extends FileCache {

	private String path = null;
	
	public FilePathCache(String path) {
		super(true, null);
		this.path = path;
	}
	
	@Override
	public boolean isExpired() {
		return true;
	}
	@Override
	protected File getFile() {
		return new File(path);
	}
}

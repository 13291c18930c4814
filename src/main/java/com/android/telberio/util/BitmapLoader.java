/*
 * Keeps one process-wide loader that shows a cached bitmap at once or queues a
 * ProgressedImageLoader on a pool of ten threads. On a memory-cache miss, display hides the image
 * view, shows the progress view and calls submitLoad. The first Context given to getInstance fixes
 * the disk cache folder for every later caller.
 */
package com.android.telberio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.telberio.view.ProgressImageView;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class BitmapLoader {
	private static BitmapLoader instance = null;
	/**
	 * Created when the class loads, so the class must first be used on a thread with a Looper,
	 * normally the main thread.
	 */
	static Handler mainHandler = new Handler();
	MemoryCache memoryCache = null;
	DiskCache diskCache = null;
	private ThreadPoolExecutor executor = null;

	private BitmapLoader(Context context) {
		this.memoryCache = new MemoryCache();
		this.diskCache = new DiskCache(context);
		executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);
	}

	public static BitmapLoader getInstance(Context context) {
		if (null == instance) {
			instance = new BitmapLoader(context);
		}
		return instance;
	}

	final void submitLoad(String url, ImageView imageView,
			ProgressImageView progressView) {
		ImageLoadRequest request = new ImageLoadRequest(this, url, imageView,
				progressView);
		executor.submit(new ProgressedImageLoader(this, request));
	}

	public void cancelAll() {
		// Only tasks still waiting in the queue are removed; loads already running on a pool
		// thread go on.
		while (executor.getQueue().size() > 0) {
			Runnable task = executor.getQueue().peek();
			executor.remove(task);
		}
		executor.purge();
	}

	public void display(String url, ImageView imageView,
			ProgressImageView progressView) {
		// 内存缓存中有图则直接显示，否则显示进度视图并异步加载
		if (TextUtils.isEmpty(url)) {
			// An empty or null url leaves both views as they were.
			return;
		}
		progressView.setOnClickListener(null);
		progressView.setDone(false);
		Bitmap bm = memoryCache.get(Integer.valueOf(url.hashCode()));
		if (null != bm) {
			imageView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			imageView.setImageBitmap(bm);
		} else {
			imageView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			submitLoad(url, imageView, progressView);
		}
	}
}

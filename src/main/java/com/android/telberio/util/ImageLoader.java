package com.android.telberio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.android.telberio.cache.FileCache;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 图片加载器: shows an image from a URL or a local path in an ImageView. Images are kept in memory
 * and, for URLs, in a FileCache under StoragePaths.cacheDir; loads run on worker threads and the
 * result is set on the main thread, the default image standing in until then or on failure.
 */
public class ImageLoader {
	private static ImageLoader instance = null;

	MemoryCache memoryCache = new MemoryCache();
	/**
	 * The last URL asked for each view, so that a recycled row shows only its own image.
	 */
	private Map views = Collections.synchronizedMap(new WeakHashMap());
	private ThreadPoolExecutor executor;

	private ImageLoader() {
		executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
	}

	/**
	 * One loader for the whole app; the context is not kept.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * Shows the image at url (http address or file path) in imageView, and defaultResId until it is
	 * loaded or when it cannot be. Every caller passes false as the last argument, which changes
	 * nothing.
	 */
	public void display(String url, ImageView imageView, int defaultResId, boolean unused) {
		if (TextUtils.isEmpty(url)) {
			views.remove(imageView);
			imageView.setImageResource(defaultResId);
			return;
		}
		views.put(imageView, url);
		Bitmap bitmap = memoryCache.get(Integer.valueOf(url.hashCode()));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(defaultResId);
			executor.execute(new BitmapLoadRunnable(this, new ImageHolder(this, url,
					imageView, defaultResId)));
		}
	}

	/**
	 * True when the view has since been given another URL.
	 */
	boolean imageViewReused(ImageHolder holder) {
		return !holder.url.equals(views.get(holder.imageView));
	}

	/**
	 * Loads a file path directly, a URL from the file cache or else over HTTP into the cache; null
	 * when it fails.
	 */
	Bitmap getBitmap(String url, Context context) {
		try {
			if (!URLUtil.isNetworkUrl(url)) {
				return BitmapFactory.decodeFile(url);
			}
			FileCache cache = new FileCache(true, url);
			if (cache.isExpired()) {
				new File(StoragePaths.cacheDir).mkdirs();
				HttpURLConnection conn;
				if (AccountUtils.isCmwap(context)) {
					conn = AccountUtils.openCmwapConnection(url);
				} else {
					conn = (HttpURLConnection) new URL(url).openConnection();
				}
				try {
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(30000);
					conn.setInstanceFollowRedirects(true);
					AccountUtils.setCommonHeaders(conn);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						AppLog.logError("ImageLoader", "http code error:" + conn.getResponseCode());
						return null;
					}
					InputStream is = conn.getInputStream();
					try {
						cache.saveStream(is);
					} finally {
						is.close();
					}
				} finally {
					conn.disconnect();
				}
			}
			InputStream is = cache.openInputStream();
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
			if (bitmap == null) {
				// Not an image: fetched again next time.
				cache.delete();
			}
			return bitmap;
		} catch (Exception e) {
			AppLog.logError("ImageLoader", "load error:" + url + " " + e);
		} catch (OutOfMemoryError e) {
			AppLog.logError("ImageLoader", "OOM:" + url);
		}
		return null;
	}

	/**
	 * Drops the queued loads; those already running still finish.
	 */
	public void stop() {
		executor.getQueue().clear();
	}

	/**
	 * Forgets the images in memory, so that they are read again.
	 */
	public void clear() {
		memoryCache.clear();
	}
}

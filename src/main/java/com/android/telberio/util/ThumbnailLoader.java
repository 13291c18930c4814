/*
 * Produces small bitmaps for local image and video files. getThumbnail chooses the image or video
 * route by file extension and asks the MediaStore for the micro thumbnail of the row whose DATA
 * equals the path; for videos it next tries ThumbnailUtils, and for either kind it finally decodes
 * the file itself with subsampling when the file still exists. The shared instance keeps the
 * Context from its first call and that context's ContentResolver.
 */
package com.android.telberio.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.provider.MediaStore.Video.Thumbnails;

import java.io.File;

public class ThumbnailLoader {
	private static ThumbnailLoader instance;

	private Context context;
	private ContentResolver resolver;

	private ThumbnailLoader(Context context) {
		this.context = context;
		this.resolver = this.context.getContentResolver();
	}

	/**
	 * Only the first caller's context is kept; later arguments are ignored.
	 */
	public static ThumbnailLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ThumbnailLoader(context);
		}

		return instance;
	}

	private Bitmap getVideoThumbnail(String path) {
		Bitmap bitmap = null;

		AppLog.logVerbose("ThumbnailsUtil", "getVedioThumbnailId()  " + path);
		Cursor cursor = resolver.query(Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { Video.Media._ID }, Video.Media.DATA + " = ?",
				new String[] { path }, null);

		AppLog.logVerbose("ThumbnailsUtil", "cursor.count=" + cursor.getCount());
		long id = -1;
		// Only the first matching row is used; with no match id stays -1 and null is returned, so
		// getThumbnail falls back.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			id = Long.valueOf(cursor.getString(cursor
					.getColumnIndex(Video.Media._ID)));
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}

		if (id != -1) {
			bitmap = Thumbnails.getThumbnail(resolver, id, Thumbnails.MICRO_KIND,
					new BitmapFactory.Options());
		}

		return bitmap;
	}

	private Bitmap getImageThumbnail(String path) {
		Bitmap bitmap = null;

		AppLog.logVerbose("ThumbnailsUtil", "getImageThumbnail()  " + path);
		Cursor cursor = resolver.query(Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { Images.Media._ID }, Images.Media.DATA + " = ?",
				new String[] { path }, null);

		AppLog.logVerbose("ThumbnailsUtil", "cursor.count=" + cursor.getCount());
		long id = -1;
		// Same lookup as for videos, against the images table.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			id = Long.valueOf(cursor.getString(cursor
					.getColumnIndex(Images.Media._ID)));
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}

		if (id != -1) {
			bitmap = Images.Thumbnails.getThumbnail(resolver, id,
					Thumbnails.MICRO_KIND, new BitmapFactory.Options());
		}

		return bitmap;
	}

	private Bitmap getCustomThumbnail(String path) {
		AppLog.logVerbose("ThumbnailsUtil", "getCustomThumbnail()  " + path);
		BitmapFactory.Options bOpt = new BitmapFactory.Options();
		// The first pass reads only the dimensions, so no pixel memory is allocated.
		bOpt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bOpt);
		// Only the height is used: the sample size is a tenth of an eighth of it, rounded up; a
		// 1200-pixel-tall image gives h 150 and beZoom 15, a 1240-pixel one gives h 155 and beZoom
		// 16, and heights below 8 give 0, which is raised to 1.
		int h = (int) (bOpt.outHeight / 8F);
		int w = h;
		int beZoom = (w % 10 == 0) ? (w / 10) : (w + 10) / 10;
		if (beZoom <= 0) {
			beZoom = 1;
		}

		bOpt.inSampleSize = beZoom;
		bOpt.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, bOpt);
	}

	public Bitmap getThumbnail(String path) {
		Bitmap bitmap = null;
		// A null or blank path returns null before any query.
		if (path == null || "".equals(path.trim())) {
			return bitmap;
		}

		// 先试取
		if (isImagePath(path)) {
			bitmap = getImageThumbnail(path);
		} else {
			bitmap = getVideoThumbnail(path);
			if (bitmap == null) {
				try {
					int version = Build.VERSION.SDK_INT;
					AppLog.logVerbose("ThumbnailsUtil", "SDK version : " + version);

					// ThumbnailUtils needs API level 8, so older devices skip it; an exception
					// from it is logged and leaves bitmap null.
					if (version >= 8) {
						bitmap = ThumbnailUtils.createVideoThumbnail(path,
								MediaStore.Video.Thumbnails.MICRO_KIND);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// 可能文件从media store中被删除了，强制读取文件
		if (bitmap == null) {
			AppLog.logVerbose("ThumbnailsUtil", "bitmap = null");
			File file = new File(path);
			if (file.exists()) {
				bitmap = getCustomThumbnail(path);
			}
		}

		return bitmap;
	}

	public boolean isImagePath(String path) {
		if (path.endsWith(".png") || path.endsWith(".jpg")
				|| path.endsWith(".bmp") || path.endsWith(".gif")) {
			return true;
		}
		return false;
	}
}

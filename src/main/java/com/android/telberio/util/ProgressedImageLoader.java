/*
 * Loads one image for a request; run does blocking disk and network work and reports results
 * through BitmapLoader.mainHandler. loadBitmap decodes a local path directly. For an http URL it
 * tries the loader's disk cache file first, and only if that fails downloads into the same file
 * and decodes it. During the copy, contentLength and downloadedBytes are written here and read by
 * ProgressUpdater on the main thread. On success the bitmap goes into the memory cache and a
 * ProgressDisplayRunnable is posted; otherwise LoadFailedTask is posted.
 */
package com.android.telberio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 支持显示加载进度的图片加载器。
 */
class ProgressedImageLoader implements Runnable{
	
	final BitmapLoader loader;

	/** 当前加载请求。 */
	ImageLoadRequest request;
	
	/** 图片数据的总大小，单位：byte。 */
	long contentLength;
	
	/** 当前已下载的数据的大小，单位：byte。 */
	long downloadedBytes;
	
	/** 更新下载进度任务。 */
	private Runnable progressTask;
	
	/** 加载失败的任务。 */
	private Runnable failTask;
	
	/**
	 * 构造图片加载器。
	 * 
	 * @param loader 负责该加载任务调度的图片加载器。
	 * @param request 要加载图片的请求。
	 */
	ProgressedImageLoader(BitmapLoader loader, ImageLoadRequest request){
		this.loader = loader;
		this.request = null;
		this.contentLength = 0;
		this.downloadedBytes = 0;
		// Each task is created once per loader and reposted after every chunk. Each run therefore
		// reads the counters as they stand when it executes.
		this.progressTask = new ProgressUpdater(this);
		this.failTask = new LoadFailedTask(this);
		
		this.request = request;
	}
	
	/**
	 * Returns null when the file is absent, when BitmapFactory cannot decode its bytes, or when
	 * decoding throws or runs out of memory. Those errors are logged, not rethrown.
	 */
	private Bitmap decodeFile(File file) {
        Bitmap b = null;
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                try {
                    b = BitmapFactory.decodeStream(fis);
                } finally {
                    fis.close();
                }
            } catch (Exception e) {
                AppLog.logError("ProgressedImageLoader", "decodeFile erro.."+e.toString());
            } catch(OutOfMemoryError e) {
            	AppLog.logError("ProgressedImageLoader", "decodeFile OOM Happend.."+e.toString());
            }
        }
        return b;
    }
	
	private Bitmap loadBitmap(String url, Context context){
		Bitmap bitmap = null;
		// Only strings URLUtil accepts as http URLs take the cache-and-download branch. Any other
		// string, https included, is opened as a file path.
		if(URLUtil.isHttpUrl(url)){ // 优先从磁盘缓存上找
			File f = loader.diskCache.getFile(url); // 该url在磁盘上存放的路径。
			bitmap = decodeFile(f);
			if(bitmap == null){ // 再从网络上找
				URL imageUrl = null;
				HttpURLConnection conn = null;
				try {
					imageUrl = new URL(url);
					if(AccountUtils.isCmwap(context)){
						conn = AccountUtils.openCmwapConnection(url);
					}else{
						conn = (HttpURLConnection)imageUrl.openConnection();
					}
					
					// A timeout throws into the catch below, which deletes the cache file and
					// returns null.
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(30000);
					conn.setInstanceFollowRedirects(true);
					
					AccountUtils.setCommonHeaders(conn);
	    			int responseCode = conn.getResponseCode();
	    			// Returns before anything is written to the file. The finally block still
	    			// disconnects.
	    			if(responseCode != HttpURLConnection.HTTP_OK){
	    				AppLog.logError("ProgressedImageLoader", "http code error:"+responseCode);
	    				return null;
	    			}
	    			// With no content-length header, contentLength keeps its earlier value, 0 for
	    			// a new loader, and the next check abandons the download. A non-numeric header
	    			// throws NumberFormatException into the catch. The parsed long is narrowed to
	    			// int before being stored.
	    			String cl = AccountUtils.getResponseHeaders(conn).get("content-length");
	    			if(cl != null){
	    				this.contentLength = (int)Long.parseLong(cl);
	    			}
	    			if(this.contentLength <= 0){ // 服务器返回无效的数据大小
	    				return null;
	    			}
	    			// Bytes go straight into the disk cache file, so a completed download is found
	    			// by the cache lookup on later loads of the same URL.
	    			InputStream is = conn.getInputStream();
	    			OutputStream os = new FileOutputStream(f); 
	    			copyStream(is, os);
	    			os.close();
	    			is.close();
	    			bitmap = decodeFile(f);
				} catch (Exception e) {
					e.printStackTrace();
					AppLog.logError("ProgressedImageLoader", "url:"+url);
					f.delete(); // 下载中断的文件不留在缓存里
					return null;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}else{ // 本地路径，直接返回该文件的Bitmap
			File f = new File(url);
			bitmap = decodeFile(f);
		}
		return bitmap;
	}
	
	/**
	 * Reads up to UNIT_SIZE bytes at a time and posts the progress task after each write. A 250 KB
	 * body takes at least three reads, each followed by a 50 ms pause.
	 */
	private void copyStream(InputStream is, OutputStream os) throws Exception {
		this.downloadedBytes = 0; // 清零
		byte[] bytes = new byte[UNIT_SIZE];
		while (true) {
		    int count = is.read(bytes, 0, UNIT_SIZE);
		    if (count == -1)
		        break;
		    os.write(bytes, 0, count);
		    this.downloadedBytes += count;
		    
		    Thread.sleep(50); // 稍微休眠，再通知主线程更新进度
		    BitmapLoader.mainHandler.post(this.progressTask);
		}
	}
	
	/**
	 * 100 * 1024 = 102400 bytes per read buffer.
	 */
	private final static int UNIT_SIZE = 100 * 1024;

	@Override
	public void run() {
		Bitmap bitmap = loadBitmap(request.url, request.imageView.getContext());
		if(bitmap != null){ // 加载成功
			// Cached under the URL's hashCode boxed as an Integer rather than under the URL
			// string, and stored before the display task is posted.
			loader.memoryCache.put(Integer.valueOf(request.url.hashCode()), bitmap);
			BitmapLoader.mainHandler.post(new ProgressDisplayRunnable(loader, request, bitmap));
		}else{ // 加载失败
			BitmapLoader.mainHandler.post(this.failTask);
		}
	}
}

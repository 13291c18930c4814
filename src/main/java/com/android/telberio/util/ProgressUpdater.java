/*
 * Posted to the main handler after each downloaded chunk. It turns the loader's byte counters into
 * an integer percent: 51200 of 204800 bytes gives 25.
 */
package com.android.telberio.util;

/** 更新ProgressView进度的类。 */
class ProgressUpdater implements Runnable{
	
	final ProgressedImageLoader loader;
	
	ProgressUpdater(ProgressedImageLoader loader){
		this.loader = loader;
	}

	@Override
	public void run() {
		// contentLength stays 0 until the content-length header is read, so no progress is shown
		// before that.
		if(loader.contentLength != 0){
			int progress = (int)((loader.downloadedBytes / (float)loader.contentLength) * 100);
			loader.request.progressView.setProgress(progress);
		}
	}

}

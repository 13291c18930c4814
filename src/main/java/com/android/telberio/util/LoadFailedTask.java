/*
 * Posted to the main handler when a load returns no bitmap. It marks the progress view done and
 * gives it an ImageClickListener built from this task.
 */
package com.android.telberio.util;

/** 图片加载失败任务。 */
class LoadFailedTask implements Runnable{

	final ProgressedImageLoader loader;
	
	LoadFailedTask(ProgressedImageLoader loader){
		this.loader = loader;
	}
	
	@Override
	public void run() {
		loader.request.progressView.setDone(true); // 显示重试
		loader.request.progressView.setOnClickListener(new ImageClickListener(this)); // 再次加载图片。
	}
}

/*
 * Refreshes the URL config through UrlConfigEngine, letting one caller at a time through a
 * one-permit semaphore on a shared instance. After taking the permit, upload checks
 * UrlConfigInfo.shouldUpdate again, so callers queued behind a completed refresh return true
 * without sending a second request.
 */
package com.android.telberio.net.task;

import android.content.Context;

import com.android.telberio.model.UrlConfigInfo;
import com.android.telberio.net.request.UrlConfigEngine;
import com.android.telberio.util.AppLog;

import java.util.concurrent.Semaphore;

public class UrlConfigUploadTask {
	private static UrlConfigUploadTask instance = null;
	private UrlConfigEngine uploader = null;
	private Semaphore lock = new Semaphore(1);

	private UrlConfigUploadTask() {

	}

	public static synchronized UrlConfigUploadTask getInstance() {
		if (instance == null) {
			instance = new UrlConfigUploadTask();
		}
		return instance;
	}

	public boolean upload(Context context) {
		boolean succ = true;

		String name = Thread.currentThread().getName();
		AppLog.logError("UrlConfigUpdateTask", name + ":want to upload url config...");

		// 一次只允许一个请求执行
		try {
			lock.acquire();
		} catch (InterruptedException e) {
			// An interrupt while waiting returns false with the interrupt flag restored; no permit
			// was taken, so none is released.
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return false;
		}

		if (UrlConfigInfo.shouldUpdate(context)) {
			AppLog.logError("UrlConfigUpdateTask", name + ":start to upload url config...");
			uploader = new UrlConfigEngine();
			// The result is simply the engine's load result.
			if (uploader.load(context)) {
				succ = true;
			} else {
				succ = false;
			}

			lock.release();
		} else {
			lock.release();
			AppLog.logError("UrlConfigUpdateTask", name + ":no need to upload url config...");
		}

		return succ;
	}
}

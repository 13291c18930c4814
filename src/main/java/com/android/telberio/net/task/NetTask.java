/*
 * Runs one network request on a worker thread and reports the outcome on the handler's thread. run
 * first makes sure a user id exists through AutoRegisterManager, then refreshes the URL config
 * through UrlConfigUploadTask when UrlConfigInfo asks for it, and only then loads the engine; a
 * failed step sets result to -1 and stops. Every exit posts the same NetTaskNotifier, which reads
 * result, cancelled, running and listener straight from this object, so those fields are
 * package-visible. cancel may be called from another thread while run is in progress.
 */
package com.android.telberio.net.task;

import android.content.Context;
import android.os.Handler;

import com.android.telberio.model.UrlConfigInfo;
import com.android.telberio.model.UserInfo;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.util.AppLog;

public class NetTask implements Runnable {
	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads this class, and
	 * every listener callback runs on that thread.
	 */
	private static Handler handler = new Handler();

	BaseNetEngine task = null;
	int requestId = 0;

	private Context context = null;
	int result = -1;
	NetTaskListener listener = null;
	/**
	 * Volatile because cancel writes it from another thread while run reads it just before
	 * loading.
	 */
	volatile boolean cancelled = false;
	private AutoRegisterManager autoRegister = null;
	private UrlConfigUploadTask urlConfigTask = null;
	boolean running = false;
	private Runnable notifier = new NetTaskNotifier(this);

	public NetTask(Context context, BaseNetEngine task, int requestId) {
		this.context = context;
		this.task = task;
		this.requestId = requestId;
	}

	public void cancel() {
		this.cancelled = true;
		task.cancel();

		// 同时发送取消事件
		if (autoRegister != null) {
			autoRegister.cancel();
		}
	}

	public void setListener(NetTaskListener listener) {
		this.listener = listener;
	}

	public boolean isRunning() {
		return this.running;
	}

	@Override
	public void run() {
		running = true;
		// 先自动登录，获取userid后，再进行访问
		if (!UserInfo.hasUserId(context)) {
			AppLog.logVerbose("NetTask", "has not auto reg, do it first");
			autoRegister = AutoRegisterManager.getInstance();
			if (autoRegister.autoRegister(context)) {
				// Cleared so that once registration is over a later cancel no longer reaches the
				// shared manager.
				autoRegister = null;
				AppLog.logVerbose("NetTask", "auto reg ok..");
			} else {
				AppLog.logDebug("NetTask", "auto reg failed..");
				result = -1;
				autoRegister = null;
				handler.post(notifier);
				return;
			}
		} else {
			AppLog.logVerbose("NetTask", "has auto reg before..");
		}

		// 执行url config更新
		if (UrlConfigInfo.shouldUpdate(context)) {
			AppLog.logVerbose("NetTask", "should download url config");
			urlConfigTask = UrlConfigUploadTask.getInstance();
			if (urlConfigTask.upload(context)) {
				urlConfigTask = null;
				AppLog.logVerbose("NetTask", "upload url config ok..");
			} else {
				AppLog.logDebug("NetTask", "download url config failed");
				result = -1;
				urlConfigTask = null;
				handler.post(notifier);
				return;
			}
		} else {
			AppLog.logVerbose("NetTask", "should not upload url config");
		}

		// A cancel during registration or the config refresh is caught here, before the engine
		// starts; the notifier checks cancelled first, so the listener gets onCancel rather than
		// onFailure.
		if (this.cancelled) {
			AppLog.logVerbose("NetTask", "cancelled before load");
			result = -1;
			handler.post(notifier);
			return;
		}
		boolean succ;
		succ = task.load(context);

		if (succ) {
			result = 0;
		} else {
			result = -1;
		}

		AppLog.logVerbose("NetTask", "engine work doing over..");
		handler.post(notifier);
	}
}

/*
 * Sends a NotifyRequest for the message ids on a new thread through a NetTask that has no listener
 * and request id 0.
 */
package com.android.telberio.net.task;

import android.content.Context;

import com.android.telberio.net.request.NotifyRequest;

/**
 * 网络请求启动器，执行网络请求，从逻辑上和时间上均是作为网络任务的入口
 */
public class NetTaskLauncher {

	public static void notifyReceived(Context context, String[] msgIds) {
		NotifyRequest engine = new NotifyRequest(msgIds);
		NetTask task = new NetTask(context, engine, 0);
		new Thread(task).start();
	}
}

/*
 * Runs on the handler thread after NetTask finishes: it clears running, then reports a cancel
 * before looking at result, where 0 means success and -1 failure.
 */
package com.android.telberio.net.task;

class NetTaskNotifier implements Runnable {
	final NetTask task;

	NetTaskNotifier(NetTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.running = false;
		if (task.listener != null) {
			if (task.cancelled) {
				task.listener.onCancel(task.requestId);
			} else {
				if (task.result == 0) {
					task.listener.onSuccess(task.requestId, task.task);
				} else if (task.result == -1) {
					task.listener.onFailure(task.requestId);
				}
			}
		}
	}
}

/*
 * Runnable posted from the load thread that switches the charge detail screen to its empty state.
 */
package com.android.telberio.activity;

class ChargeDetailEmptyRunnable implements Runnable {
	final ChargeDataLoadThread loadThread;
	
	ChargeDetailEmptyRunnable(ChargeDataLoadThread loadThread) {
		this.loadThread = loadThread;
	}
	
	@Override
	public void run() {
		loadThread.activity.showEmpty();
	}
}

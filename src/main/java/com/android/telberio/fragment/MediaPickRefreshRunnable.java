/*
 * Runs on the fragment's static handler after MediaPickThread finishes, closing the progress
 * dialog and refreshing the media grid.
 */
package com.android.telberio.fragment;

class MediaPickRefreshRunnable implements Runnable {

	final MediaPickThread thread;
	
	MediaPickRefreshRunnable(MediaPickThread thread) {
		this.thread = thread;
	}
	
	@Override
	public void run() {
		thread.fragment.dismissProgress();
		thread.fragment.mediaAdapter.notifyDataSetChanged();
	}
}

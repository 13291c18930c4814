package com.android.telberio.view;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Moves the header's top padding of a PullToRefreshListView from one value to another over 250
 * ms, one step a frame, until it gets there or is stopped.
 */
final class HeaderScrollRunnable implements Runnable {

	private static final int DURATION = 250;

	final PullToRefreshListView listView;
	private final Handler handler;
	private final int from;
	private final int to;
	private final Interpolator interpolator = new DecelerateInterpolator();
	private long startTime = -1;
	private boolean stopped = false;

	HeaderScrollRunnable(PullToRefreshListView listView, Handler handler, int from, int to) {
		this.listView = listView;
		this.handler = handler;
		this.from = from;
		this.to = to;
	}

	@Override
	public void run() {
		if (stopped) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (startTime == -1) {
			startTime = now;
		}
		float t = Math.min(1f, (now - startTime) / (float) DURATION);
		int top = from + Math.round((to - from) * interpolator.getInterpolation(t));
		listView.headerView.setPadding(0, top, 0, 0);
		if (t < 1f) {
			handler.postDelayed(this, 16);
		}
	}

	void stop() {
		stopped = true;
		handler.removeCallbacks(this);
	}
}

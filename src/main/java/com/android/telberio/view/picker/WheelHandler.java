package com.android.telberio.view.picker;

import android.os.Handler;
import android.os.Message;

/**
 * Drives a WheelView's scroller one step a message. When a free scroll or fling (message 0) ends,
 * the wheel snaps to the nearest item; when the snap (message 1) ends, scrolling stops.
 */
class WheelHandler extends Handler {

	final WheelView wheel;

	WheelHandler(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void handleMessage(Message msg) {
		wheel.scroller.computeScrollOffset();
		int currY = wheel.scroller.getCurrY();
		int delta = wheel.scrollStart - currY;
		wheel.scrollStart = currY;
		if (delta != 0) {
			WheelView.performScroll(wheel, delta);
		}

		// The scroller may stop a pixel short of its end; it is finished by hand there.
		if (Math.abs(currY - wheel.scroller.getFinalY()) < 1) {
			wheel.scroller.forceFinished(true);
		}
		if (!wheel.scroller.isFinished()) {
			sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheel.finishScrolling();
		} else {
			wheel.stopScrolling();
		}
	}
}

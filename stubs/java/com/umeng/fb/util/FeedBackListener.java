/*
 * Stand-in for the Umeng feedback listener (see README, "Stand-ins"), which the app implements:
 * the stand-in feedback service calls onSubmitFB when the feedback is opened; onResetFB is never
 * called here.
 */
package com.umeng.fb.util;

import android.app.Activity;

import java.util.Map;

public interface FeedBackListener {
	/**
	 * args and header are raw Maps, so implementations must cast their entries.
	 */
	public void onResetFB(Activity activity, Map args, Map header);
	public void onSubmitFB(Activity activity);
}

package com.umeng.fb.c;

import android.app.Activity;

import java.util.Map;

public interface  b {
	/**
	 * args and header are raw Maps, so implementations must cast their entries.
	 */
	public void a(Activity activity, Map args, Map header);
	public void a_(Activity activity);
}

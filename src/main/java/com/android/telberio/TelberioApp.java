/*
 * At process start, logs a debug line and initializes the JPush SDK with its debug mode turned
 * off.
 */
package com.android.telberio;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.android.telberio.util.AppLog;

public class TelberioApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		
		AppLog.logDebug("TelberioApp", "TelberioApp");
		JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
	}
	
}

/*
 * Creates a LogFileHandler when the class loads; the four logging methods take a tag and a message
 * and have empty bodies.
 */
package com.android.telberio.util;

import android.os.Handler;

public class AppLog {
	private static Handler handler = new LogFileHandler();

	public static void logVerbose(String tag, String msg) {
	}

	public static void logDebug(String tag, String msg) {
	}

	public static void logInfo(String tag, String msg) {
	}

	public static void logError(String tag, String msg) {
	}

}

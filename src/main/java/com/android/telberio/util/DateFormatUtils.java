/*
 * Formats epoch milliseconds with a caller-given pattern, US locale and the default time zone,
 * building a new formatter on each call.
 */
package com.android.telberio.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

	public static String formatTime(String format, long time) {
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat(format, Locale.US);
		return sf.format(date);
	}
}

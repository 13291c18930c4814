/*
 * Treats a cached file as fresh only on the calendar day it was last modified.
 */
package com.android.telberio.cache;

import java.util.Calendar;

/**
 * 按天缓存
 */
public class DailyCache extends FileCache {
	
	public DailyCache() {
		super(true);
	}
	
	@Override
	public boolean isExpired() {
		Calendar calendar = Calendar.getInstance();
		int year1 = calendar.get(Calendar.YEAR);
		int month1 = calendar.get(Calendar.MONTH);
		int day1 = calendar.get(Calendar.DAY_OF_MONTH);
		
		// Dates use the default time zone, so a file written at 23:50 is expired at 00:10 the next
		// day. A missing file's lastModified is 0, so it also counts as expired.
		calendar.setTimeInMillis(getFile().lastModified());
		int year2 = calendar.get(Calendar.YEAR);
		int month2 = calendar.get(Calendar.MONTH);
		int day2 = calendar.get(Calendar.DAY_OF_MONTH);
		
		if ((year1 == year2) && (month1 == month2) && (day1 == day2)) {
			return false;
		}
		
		return true;
	}
}

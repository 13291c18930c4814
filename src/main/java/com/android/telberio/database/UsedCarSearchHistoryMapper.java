/*
 * Maps SearchHistory objects to and from SearchHistoryTB rows.
 */
package com.android.telberio.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.telberio.model.SearchHistory;

class UsedCarSearchHistoryMapper {

	/**
	 * The datetime comes from the clock, in milliseconds, at the moment of conversion rather than
	 * from the object. loadHistory's newest-first order therefore follows save order.
	 */
	public static ContentValues toValues(SearchHistory history) {
		ContentValues values = new ContentValues();
		values.put("keyword", history.getKeyword());
		values.put("datetime", System.currentTimeMillis());

		return values;
	}

	public static SearchHistory fromCursor(Cursor c) {
		int keywordIdx = c.getColumnIndex("keyword");
		int datetimeIdx = c.getColumnIndex("datetime");

		SearchHistory history = new SearchHistory();

		history.setKeyword(c.getString(keywordIdx));
		history.setDatetime(c.getLong(datetimeIdx));

		return history;
	}
}

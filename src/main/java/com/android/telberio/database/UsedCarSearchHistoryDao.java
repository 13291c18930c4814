/*
 * Keeps used-car search keywords in SearchHistoryTB, converting rows through
 * UsedCarSearchHistoryMapper under UsedCarDbHelper's shared lock.
 */
package com.android.telberio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.telberio.model.SearchHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class UsedCarSearchHistoryDao {

	private UsedCarDbHelper dbHelper;
	private static UsedCarSearchHistoryDao instance = null;
	private ReentrantLock lock;

	public synchronized static UsedCarSearchHistoryDao getInstance(Context ctx) {
		if (instance == null) {
			instance = new UsedCarSearchHistoryDao(ctx);
		}
		return instance;
	}

	private UsedCarSearchHistoryDao(Context ctx) {
		dbHelper = UsedCarDbHelper.getInstance(ctx);
		lock = dbHelper.getLock();
	}

	/**
	 * Returns only the keyword strings, newest first by stored datetime. A keyword saved several
	 * times appears once for each save.
	 */
	public List loadHistory() {
		lock.lock();
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.query("SearchHistoryTB", null, null,
				null, null, null, "datetime desc");

		List keywords = new ArrayList();
		while (cursor != null && cursor.moveToNext()) {
			SearchHistory item = UsedCarSearchHistoryMapper.fromCursor(cursor);
			keywords.add(item.getKeyword());
		}

		if (cursor != null) {
			cursor.close();
		}

		db.close();

		lock.unlock();

		return keywords;
	}

	/**
	 * Each call inserts a new row stamped with the current time, even for a keyword that is
	 * already stored.
	 */
	public void saveHistory(SearchHistory history) {
		lock.lock();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = UsedCarSearchHistoryMapper.toValues(history);
		db.insert("SearchHistoryTB", null, values);
		lock.unlock();
	}

	/**
	 * Holds the lock while saveHistory takes it again. Because the lock is reentrant, the same
	 * thread can acquire it twice, and the two holds are released in turn.
	 */
	public void addKeyword(String keyword) {
		lock.lock();
		SearchHistory history = new SearchHistory();
		history.setKeyword(keyword);
		saveHistory(history);
		lock.unlock();
	}
}

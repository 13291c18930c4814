/*
 * Records which items have been read, one ReadInfo row per InfoId. Both methods take the lock
 * handed out by DatabaseOpenHelper, so they run one at a time with other code sharing that lock.
 * markRead calls isRead while already holding the lock, which works because a ReentrantLock can be
 * taken again by the same thread.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class ReadInfoDao {

	private DatabaseOpenHelper dbHelper;
	private static ReadInfoDao instance;
	private ReentrantLock lock;

	private ReadInfoDao(Context context) {
		dbHelper = DatabaseOpenHelper.getInstance(context);
		lock = dbHelper.getLock();
	}

	public static ReadInfoDao getInstance(Context ctx) {
		if (instance == null) {
			instance = new ReadInfoDao(ctx);
		}
		return instance;
	}

	/**
	 * True when at least one ReadInfo row has this InfoId. Any exception is printed and yields
	 * false.
	 */
	public boolean isRead(String resId) {
		SQLiteDatabase db = null;

		Cursor cursor = null;
		try {
			lock.lock();
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM ReadInfo WHERE InfoId=?",
					new String[] { resId });
			if (cursor.moveToFirst()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			lock.unlock();
		}

		return false;
	}

	/**
	 * Returns true only when a new row was inserted. Null or empty ids and ids already present
	 * give false, so repeated calls for one id insert at most one row.
	 */
	public boolean markRead(String resId) {

		if (TextUtils.isEmpty(resId)) {
			return false;
		}

		SQLiteDatabase db = null;

		try {
			lock.lock();
			if (isRead(resId)) {
				return false;
			}
			db = dbHelper.getWritableDatabase();
			db.execSQL("INSERT INTO ReadInfo(InfoId) VALUES(?)",
					new Object[] { resId });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}

			lock.unlock();
		}

		return false;
	}
}

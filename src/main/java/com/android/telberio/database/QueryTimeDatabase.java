/*
 * Stores, for each licence plate in the lpn column, the time of its last query in the
 * WZQueryTimeTB table. Each method takes the ReentrantLock owned by the shared DatabaseOpenHelper,
 * so it runs one at a time with every other class that uses the same helper. saveTime calls
 * hasRecord while already holding that lock, which works because the lock is reentrant.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.Cursor;

import com.android.telberio.util.AppLog;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 保存车牌码和查询的时间
 *
 */
public class QueryTimeDatabase {
	private DatabaseOpenHelper helper = null;
	/**
	 * Created lazily on the first getInstance call, and the Context from that first call is the
	 * one given to the helper.
	 */
	private static QueryTimeDatabase instance = null;
	private ReentrantLock lock = null;

	private QueryTimeDatabase(Context context) {
		helper = DatabaseOpenHelper.getInstance(context);
		this.lock = helper.getLock();
	}

	public static QueryTimeDatabase getInstance(
			Context context) {
		if (instance == null) {
			instance = new QueryTimeDatabase(context);
		}

		return instance;
	}

	/**
	 * lpn是否已经有保存过查询时间
	 * 
	 * @param lpn
	 * @return 是否已有记录
	 */
	public boolean hasRecord(String lpn) {
		Cursor c = null;
		boolean has = false;
		try {
			// Any exception, including one from the query, is printed and leaves has false, so
			// callers cannot tell a failure from a plate with no row.
			lock.lock();
			c = helper.getReadableDatabase().rawQuery(
					"SELECT * FROM WZQueryTimeTB WHERE lpn=?",
					new String[] { lpn });
			if (c.moveToFirst()) {
				has = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			lock.unlock();
		}
		return has;
	}

	/**
	 * 保存时间
	 * 
	 * @param lpn
	 * @param time
	 * @return 是否保存成功
	 */
	public boolean saveTime(String lpn, String time) {
		boolean ret = false;
		// A null plate or time returns false without touching the database.
		if (lpn != null && time != null) {
			try {
				lock.lock();
				// Choosing insert or update keeps one row per plate; for example, a second save
				// for the same plate only rewrites its time.
				if (!hasRecord(lpn)) {
					helper.getWritableDatabase()
							.execSQL(
									"INSERT INTO WZQueryTimeTB(lpn,time) VALUES (?,?)",
									new Object[] { lpn, time });
				} else {
					helper.getWritableDatabase()
							.execSQL(
									"UPDATE WZQueryTimeTB SET lpn=?, time=? WHERE lpn=?",
									new Object[] { lpn, time, lpn });
				}
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
				AppLog.logDebug("WeiZhangQueryTimeDataBase",
						"save error:" + e.toString());
			} finally {
				// The database is closed after every save attempt, whether it succeeded or not,
				// before the lock is released.
				if (helper.getDatabase() != null) {
					if (helper.getDatabase().isOpen()) {
						helper.getDatabase().close();
					}
				}
				lock.unlock();
			}
		}
		return ret;

	}
}

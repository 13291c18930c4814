/*
 * Records which forum posts the user has opened, one ReadBBS row per post id, and answers whether
 * a post was opened before. Both methods run under the shared DatabaseOpenHelper lock. markRead
 * calls isRead while already holding the lock, which the reentrant lock allows. isRead closes its
 * own handle before markRead opens a writable one.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class ReadBbsDao {
	
	private static ReadBbsDao instance;
	
	private ReentrantLock lock;
	private DatabaseOpenHelper dbHelper;
	
	private ReadBbsDao(Context context) {
		dbHelper = DatabaseOpenHelper.getInstance(context);
		lock = dbHelper.getLock();
	}
	
	public static ReadBbsDao getInstance(Context context) {
		if (instance == null) {
			instance = new ReadBbsDao(context);
		}
		
		return instance;
	}
	
	/**
	 * Any exception from the query is printed and treated as not read.
	 */
	public boolean isRead(String id) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			lock.lock();
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM ReadBBS WHERE BBSId=?", new String[]{id});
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
	
	public boolean markRead(String id) {
		SQLiteDatabase db = null;
		try {
			lock.lock();
			// Returns false both for an empty id and for a post already recorded, so true means a
			// new row was written.
			if (TextUtils.isEmpty(id) || isRead(id)) {
				return false;
			}
			
			db = dbHelper.getWritableDatabase();
			db.execSQL("INSERT INTO ReadBBS(BBSId) VALUES(?)", new Object[]{id});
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

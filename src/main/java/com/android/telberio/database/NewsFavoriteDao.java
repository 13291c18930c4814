/*
 * Loads the news articles a given user saved as favourites from the newsFavorite table of the
 * shared DatabaseOpenHelper database. The read runs under the helper's fair lock, which the other
 * DAOs on that helper also take. The try/finally releases the lock even if the query throws.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.telberio.model.NewsFavoriteModel;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class NewsFavoriteDao {

	private static NewsFavoriteDao instance;
	private ReentrantLock lock;
	private DatabaseOpenHelper dbHelper;
	
	private NewsFavoriteDao(Context context) {
		dbHelper = DatabaseOpenHelper.getInstance(context);
		lock = dbHelper.getLock();
	}
	
	/**
	 * Lazy singleton; the first Context passed is the one kept.
	 */
	public static NewsFavoriteDao getInstance(Context context) {
		if (instance == null) {
			instance = new NewsFavoriteDao(context);
		}
		return instance;
	}
	
	public ArrayList getFavorites(String uid) {

		ArrayList<NewsFavoriteModel> list = null; 
		// A null or empty uid returns null without querying. A uid with no saved articles returns
		// an empty list.
		if (!TextUtils.isEmpty(uid)) {
			list = new ArrayList<NewsFavoriteModel>();
			lock.lock();
			try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			NewsFavoriteModel model;
			// uid is matched exactly.
			Cursor cursor = db.rawQuery("SELECT * FROM newsFavorite WHERE uid = ?",
					new String[] { uid });
			while (cursor.moveToNext()) {
				model = new NewsFavoriteModel();
				// The model's id comes from the newsId column, not from the row's autoincrement
				// _id.
				model.setId(cursor.getString(cursor
						.getColumnIndex("newsId")));
				model.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				model.setTitle(cursor.getString(cursor
						.getColumnIndex("title")));
				model.setDesc(cursor.getString(cursor
						.getColumnIndex("desc")));
				model.setIconUrl(cursor.getString(cursor
						.getColumnIndex("iconUrl")));
				model.setUrl(cursor.getString(cursor
						.getColumnIndex("url")));
				list.add(model);
			}
			cursor.close();
			db.close();
			} finally {
				lock.unlock();
			}
		}
		return list;
	}
}

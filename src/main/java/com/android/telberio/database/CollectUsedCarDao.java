/*
 * Stores the used-car listings the user has collected in CollectUsedCarTable, reached through
 * UsedCarDbHelper. Every method takes the lock shared by that helper before opening a database
 * handle and releases it after closing the handle. As a result, calls from different threads, and
 * from other DAOs holding the same lock, run one at a time. add stamps each row with the current
 * time, and getAll and exists read the rows newest first.
 */
package com.android.telberio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.telberio.model.UsedCarListItemModel;
import com.android.telberio.util.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 收藏的二手车的数据库帮助类。
 */
public class CollectUsedCarDao {

    private UsedCarDbHelper dbHelper;
    
    /**
     * This is the same ReentrantLock object as the helper's, shared with every other class that
     * takes it from UsedCarDbHelper.
     */
    private ReentrantLock lock;

    private static CollectUsedCarDao instance = null;

    private CollectUsedCarDao(Context context) {
        this.dbHelper = UsedCarDbHelper.getInstance(context);
        this.lock = dbHelper.getLock();
    }

    /**
     * Synchronized, so two threads racing on the first call still get a single instance; the first
     * Context wins.
     */
    public synchronized static CollectUsedCarDao getInstance(Context context) {
        if (instance == null) {
            instance = new CollectUsedCarDao(context);
        }

        return instance;
    }
    
    public void clear() {
    	lock.lock();
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	// The "1" where clause matches every row and makes delete return the number of rows
    	// removed. Clearing an already empty table therefore returns 0 and logs the debug line.
    	int ret = db.delete("CollectUsedCarTable", "1", null);
    	if (ret <= 0) {
    		AppLog.logDebug("CollectUsedCarTable", "error while clear");
    	}

    	db.close();
    	lock.unlock();
    }
    
    public void add(UsedCarListItemModel model) {
    	lock.lock();
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", model.getId());
		values.put("iconurl", model.getIconUrl());
		values.put("name", model.getName());
		values.put("mile", model.getMile());
		values.put("registrationdate", model.getRegistrationDate());
		values.put("price", model.getPrice());
		// Stored as the decimal text of the current milliseconds. getAll sorts on this text, which
		// follows numeric order as long as all values have the same number of digits.
		values.put("time", String.valueOf(System.currentTimeMillis()));
		values.put("completion", model.getCompletion());

		// insert returns -1 when the row can't be written, and the failure is only logged.
		long id = db.insert("CollectUsedCarTable", null, values);
		if (id == -1) {
			AppLog.logInfo("CollectUsedCarTable", "error while add");
		}
        
        db.close();
        lock.unlock();
    }
    
    public boolean exists(String id) {
    	lock.lock();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("CollectUsedCarTable", null, "id=?", new String[] { id }, null,
				null, "time desc");
		int count = 0;
		// Counts the matching rows by stepping the cursor; any count above zero means the id is
		// collected.
		while (cursor.moveToNext()) {
			count++;
		}
		if (cursor != null) {
			cursor.close();
		}

		db.close();

		lock.unlock();

		return count != 0;
    }
    
    public List getAll() {
    	lock.lock();
    	SQLiteDatabase db = null;
    	Cursor cursor = null;
    	// The finally block closes the cursor and the handle and releases the lock on every path,
    	// including when the query throws, after the list is handed back.
    	try {
    	db = dbHelper.getReadableDatabase();
		cursor = db.query("CollectUsedCarTable", null, null, null, null, null,
				"time desc");

		List models = new ArrayList();
		// Column indexes are looked up once before the loop instead of once per row.
		int idColIndex = cursor.getColumnIndex("id");
		int iconurlColIndex = cursor.getColumnIndex("iconurl");
		int nameColIndex = cursor.getColumnIndex("name");
		int mileColIndex = cursor.getColumnIndex("mile");
		int dateColIndex = cursor.getColumnIndex("registrationdate");
		int priceColIndex = cursor.getColumnIndex("price");
		int completionColIndex = cursor.getColumnIndex("completion");
		while (cursor != null && cursor.moveToNext()) {
			UsedCarListItemModel model = new UsedCarListItemModel();
			model.setId(cursor.getString(idColIndex));
			model.setIconUrl(cursor.getString(iconurlColIndex));
			model.setName(cursor.getString(nameColIndex));
			model.setMile(cursor.getString(mileColIndex));
			model.setRegistrationDate(cursor.getString(dateColIndex));
			model.setPrice(cursor.getString(priceColIndex));
			model.setCompletion(cursor.getString(completionColIndex));

			models.add(model);
		}

		return models;
		} finally {
		if (cursor != null) {
			cursor.close();
		}

		if (db != null) {
			db.close();
		}

		lock.unlock();
		}
    }
    
    public void delete(String id) {
    	lock.lock();
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	int ret = db.delete("CollectUsedCarTable", "id=?", new String[]{id});
    	// Logs whenever the id matched no row or more than one row.
    	if (ret != 1) {
    		AppLog.logDebug("CollectUsedCarTable", "error while delete");
    	}

    	db.close();
    	lock.unlock();
    }
}

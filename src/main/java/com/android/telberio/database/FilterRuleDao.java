/*
 * Reads and replaces the set of filter rules kept in FilterRuleTable of the UsedCarDbHelper
 * database; each rule is a type, a value and a title. Both methods hold the lock shared through
 * that helper for their whole run. A reader that takes the same lock therefore never sees the
 * table between replaceAll's delete and its inserts.
 */
package com.android.telberio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.telberio.model.FilterData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class FilterRuleDao {
	private UsedCarDbHelper dbHelper;
    
    private ReentrantLock lock;

    private static FilterRuleDao instance = null;


	
	private FilterRuleDao(Context context) {
	    this.dbHelper = UsedCarDbHelper.getInstance(context);
	    this.lock = dbHelper.getLock();
	}
	

	/**
	 * Synchronized lazy singleton; the first Context passed decides the helper.
	 */
	public synchronized static FilterRuleDao getInstance(Context context) {
	    if (instance == null) {
	        instance = new FilterRuleDao(context);
	    }

	    return instance;
	}
	
	/**
	 * 从数据库获得过滤器规则
	 * 
	 * @return 配置的过滤规则
	 */
	public List getAll() {
		lock.lock();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// There is no ORDER BY, so rules come back in whatever order SQLite returns them.
		Cursor cursor = db.query("FilterRuleTable", null, null, null, null, null, null);
		List result = new ArrayList();
		int typeColumn = cursor.getColumnIndex("type");
		int valueColumn = cursor.getColumnIndex("value");
		int titleColumn = cursor.getColumnIndex("title");
		while (cursor != null && cursor.moveToNext()) {
			FilterData filter = new FilterData();
			filter.setType(cursor.getString(typeColumn));
			filter.setValue(cursor.getString(valueColumn));
			filter.setTitle(cursor.getString(titleColumn));
			result.add(filter);
		}

		if (cursor != null) {
			cursor.close();
		}

		db.close();
		
		lock.unlock();

		return result;
	}


	/**
	 * 把新的过滤规则替换旧的过滤规则
	 * 
	 * @param rules 要更换的过滤规则
	 */
	public void replaceAll(List rules) {
		lock.lock();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause deletes every row before the new rules go in, so an empty list
		// leaves the table empty.
		db.delete("FilterRuleTable", null, null);
		for (Iterator i = rules.iterator(); i.hasNext();) {
			FilterData r = (FilterData) i.next();
			ContentValues values = new ContentValues();
			values.put("type", r.getType());
			values.put("value", r.getValue());
			values.put("title", r.getTitle());
			db.insert("FilterRuleTable", null, values);
		}
		lock.unlock();
	}
}

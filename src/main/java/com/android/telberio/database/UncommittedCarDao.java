/*
 * Stores cars kept locally before they are submitted, in UncommittedCarTable, converting rows
 * through UncommittedCarMapper. The static methods forward to one shared instance built on the
 * application context. Each operation holds UsedCarDbHelper's lock while it opens, uses and closes
 * the database, so it runs one at a time with the other DAOs of that helper.
 */
package com.android.telberio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.telberio.model.SellCarsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class UncommittedCarDao {

	private UsedCarDbHelper dbHelper;
	private static UncommittedCarDao instance;
	private ReentrantLock lock;

	public static int deleteCar(Context ctx, String CarID) {
		return getInstance(ctx).deleteCar(CarID);
	}

	public static List loadAll(Context ctx) {
		return getInstance(ctx).loadAll();
	}

	public static void saveCar(Context ctx, SellCarsModel car) {
		getInstance(ctx).saveCar(car);
	}

	public synchronized static UncommittedCarDao getInstance(Context ctx) {
		if (instance == null) {
			instance = new UncommittedCarDao(ctx.getApplicationContext());
		}
		return instance;
	}

	private UncommittedCarDao(Context ctx) {
		dbHelper = UsedCarDbHelper.getInstance(ctx);
		lock = dbHelper.getLock();
	}

	/**
	 * Returns the number of deleted rows, which is 0 when no row has this CarID.
	 */
	public int deleteCar(String CarID) {
		lock.lock();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int effectedRows = db.delete("UncommittedCarTable",
				"CarID=?", new String[] { CarID });
		db.close();
		lock.unlock();

		return effectedRows;
	}

	/**
	 * Each element is a SellCarsModel built from one row. An empty table gives an empty list.
	 */
	public List loadAll() {
		lock.lock();
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.query("UncommittedCarTable", null, null,
				null, null, null, null);

		List keywords = new ArrayList();
		while (cursor != null && cursor.moveToNext()) {
			SellCarsModel item = UncommittedCarMapper.fromCursor(cursor);
			keywords.add(item);
		}

		if (cursor != null) {
			cursor.close();
		}
		db.close();
		lock.unlock();

		return keywords;
	}

	/**
	 * Upserts by CarID: it updates first and inserts only when no row matched, so a car saved
	 * twice stays one row. If the table already holds several rows with the same CarID, the update
	 * changes all of them.
	 */
	public void saveCar(SellCarsModel car) {
		lock.lock();
		ContentValues values = UncommittedCarMapper.toValues(car);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int effectRows = db.update("UncommittedCarTable", values,
				"CarID=?", new String[] { car.getId() });

		if (effectRows <= 0) {
			db.insert("UncommittedCarTable", null, values);
		}
		db.close();
		lock.unlock();
	}
}

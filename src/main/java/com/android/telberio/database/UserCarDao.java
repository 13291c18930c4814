/*
 * Reads and writes the user's cars in UserCarTB, matching rows by carId or by lpn depending on the
 * save method. Every method takes the lock from DatabaseOpenHelper. The save methods call exists
 * or findByLpn while holding that lock, which relies on it being reentrant. fromCursor is the
 * row-to-UserCarInfo conversion the finders share. Save and delete close the database the helper
 * reports, if it is open, before they release the lock.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.telberio.model.UserCarInfo;
import com.android.telberio.util.AppLog;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class UserCarDao {

	private DatabaseOpenHelper dbHelper;
	private static UserCarDao instance = null;
	private ReentrantLock lock = null;

	private UserCarDao(Context context) {
		dbHelper = DatabaseOpenHelper.getInstance(context);

		lock = dbHelper.getLock();
	}

	public static UserCarDao getInstance(Context context) {
		if (instance == null) {
			instance = new UserCarDao(context);
		}

		return instance;
	}

	/**
	 * Reads the cursor's current row without moving the cursor, so every column named here must be
	 * present, as it is with SELECT *. Some columns fill setters of a different name: phoneNumber
	 * fills Phone, userName Un, passWord Pw, checktime Buytime and carpicurl CarPic.
	 */
	private UserCarInfo fromCursor(Cursor cursor) {
		UserCarInfo info = new UserCarInfo();

		info.setCarName(cursor.getString(cursor.getColumnIndex("carName")));
		info.setLpn(cursor.getString(cursor.getColumnIndex("lpn")));
		info.setVao(cursor.getString(cursor.getColumnIndex("VAO")));
		info.setPhone(cursor.getString(cursor.getColumnIndex("phoneNumber")));
		info.setVin(cursor.getString(cursor.getColumnIndex("vin")));
		info.setVfn(cursor.getString(cursor.getColumnIndex("vfn")));
		info.setUn(cursor.getString(cursor.getColumnIndex("userName")));
		info.setPw(cursor.getString(cursor.getColumnIndex("passWord")));
		info.setRn(cursor.getString(cursor.getColumnIndex("rn")));
		info.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
		info.setBuytime(cursor.getString(cursor.getColumnIndex("checktime")));
		info.setCarPic(cursor.getString(cursor.getColumnIndex("carpicurl")));
		info.setCarId(cursor.getString(cursor.getColumnIndex("carId")));
		info.setCityId(cursor.getString(cursor.getColumnIndex("cityid")));
		info.setBrandId(cursor.getString(cursor.getColumnIndex("brandid")));
		info.setLocal(cursor.getString(cursor.getColumnIndex("local")));

		return info;
	}

	/**
	 * True when some row has this carId. An exception is printed and treated as no match, which
	 * sends saveByCarId to the insert branch.
	 */
	private boolean exists(UserCarInfo info) {
		String[] params = { info.getCarId() };

		Cursor cursor = null;
		try {
			lock.lock();

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM UserCarTB WHERE carId=?",
					params);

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
			lock.unlock();
		}

		return false;
	}

	/**
	 * Returns the first row with a matching lpn, or null when none matches or the query fails.
	 */
	public UserCarInfo findByLpn(UserCarInfo info) {
		String[] params = { info.getLpn() };

		UserCarInfo userCarInfo = null;
		Cursor cursor = null;
		try {
			lock.lock();

			SQLiteDatabase db = dbHelper.getReadableDatabase();

			cursor = db.rawQuery("SELECT * FROM UserCarTB WHERE lpn=?", params);

			if (cursor.moveToFirst()) {
				userCarInfo = fromCursor(cursor);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			lock.unlock();
		}

		return userCarInfo;
	}

	/**
	 * An empty table gives an empty list, but a failure gives null, so callers must handle both
	 * results.
	 */
	public ArrayList loadAll() {

		Cursor cursor = null;
		ArrayList vehicles = new ArrayList();
		try {
			lock.lock();

			String sql = "select * from UserCarTB";

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				UserCarInfo ci = fromCursor(cursor);
				vehicles.add(ci);
			}
			return vehicles;
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logDebug("UserCarDatabase", "find all error:" + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			lock.unlock();
		}

		return null;
	}

	/**
	 * Updates the row with this carId when exists finds one, and otherwise inserts a new row.
	 * Returns true unless an exception is thrown.
	 */
	public boolean saveByCarId(UserCarInfo info) {
		try {
			lock.lock();

			if (exists(info)) {
				StringBuilder sql = new StringBuilder();
				sql.append("UPDATE UserCarTB SET ");
				sql.append("carName=?,");
				sql.append("lpn=?,");
				sql.append("VAO=?,");
				sql.append("phoneNumber=?,");

				sql.append("vin=?,");
				sql.append("vfn=?,");

				sql.append("userName=?,");
				sql.append("passWord=?,");
				sql.append("rn=?,");
				sql.append("owner=?,");
				sql.append("checktime=?,");
				sql.append("carpicurl=?,");

				sql.append("cityid=?,");
				sql.append("brandid=?,");
				sql.append("carId=?,");
				sql.append("local=? ");

				sql.append("WHERE carId=?");

				// These values must follow the order of the placeholders above: sixteen column
				// values, then carId again for the WHERE clause, seventeen in all. carId is set to
				// its own value.
				Object[] args = { info.getCarName(), info.getLpn(),
						info.getVao(), info.getPhone(), info.getVin(),
						info.getVfn(), info.getUn(), info.getPw(),
						info.getRn(), info.getOwner(), info.getBuytime(),
						info.getCarPic(), info.getCityId(), info.getBrandId(),
						info.getCarId(), info.getLocal(), info.getCarId() };

				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.execSQL(sql.toString(), args);
			} else {
				StringBuilder sql = new StringBuilder();
				sql.append("INSERT INTO UserCarTB(");
				sql.append("carName,");
				sql.append("lpn,");
				sql.append("VAO,");
				sql.append("phoneNumber,");

				sql.append("vin,");
				sql.append("vfn,");

				sql.append("userName,");
				sql.append("passWord,");
				sql.append("rn,");
				sql.append("owner,");
				sql.append("checktime,");
				sql.append("carpicurl,");

				sql.append("cityid,");
				sql.append("brandid,");
				sql.append("carId,");
				sql.append("local");

				sql.append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

				// Sixteen values in the same order as the column list. A change to either list
				// needs the same change to the other.
				Object[] args = { info.getCarName(), info.getLpn(),
						info.getVao(), info.getPhone(), info.getVin(),
						info.getVfn(), info.getUn(), info.getPw(),
						info.getRn(), info.getOwner(), info.getBuytime(),
						info.getCarPic(), info.getCityId(), info.getBrandId(),
						info.getCarId(), info.getLocal() };

				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.execSQL(sql.toString(), args);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logDebug("UserCarDatabase", "save error:" + e.toString());
		} finally {
			// Runs on both success and failure, closing the database the helper reports if it is
			// open, before the lock is released.
			if (dbHelper.getDatabase() != null
					&& dbHelper.getDatabase().isOpen()) {
				dbHelper.getDatabase().close();
			}

			lock.unlock();
		}

		return false;
	}

	/**
	 * Performs the same upsert as saveByCarId, but matched on lpn. When findByLpn returns a row,
	 * every row with that lpn is updated, including its carId. Otherwise a new row is inserted.
	 */
	public boolean saveByLpn(UserCarInfo info) {
		try {
			lock.lock();

			if (findByLpn(info) != null) {
				StringBuilder sql = new StringBuilder();
				sql.append("UPDATE UserCarTB SET ");
				sql.append("carName=?,");
				sql.append("lpn=?,");
				sql.append("VAO=?,");
				sql.append("phoneNumber=?,");

				sql.append("vin=?,");
				sql.append("vfn=?,");

				sql.append("userName=?,");
				sql.append("passWord=?,");
				sql.append("rn=?,");
				sql.append("owner=?,");
				sql.append("checktime=?,");
				sql.append("carpicurl=?,");

				sql.append("cityid=?,");
				sql.append("brandid=?,");
				sql.append("carId=?,");
				sql.append("local=? ");

				sql.append("WHERE lpn=?");

				// The last value fills the WHERE lpn=? placeholder.
				Object[] args = { info.getCarName(), info.getLpn(),
						info.getVao(), info.getPhone(), info.getVin(),
						info.getVfn(), info.getUn(), info.getPw(),
						info.getRn(), info.getOwner(), info.getBuytime(),
						info.getCarPic(), info.getCityId(), info.getBrandId(),
						info.getCarId(), info.getLocal(), info.getLpn() };

				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.execSQL(sql.toString(), args);
			} else {
				StringBuilder sql = new StringBuilder();
				sql.append("INSERT INTO UserCarTB(");
				sql.append("carName,");
				sql.append("lpn,");
				sql.append("VAO,");
				sql.append("phoneNumber,");

				sql.append("vin,");
				sql.append("vfn,");

				sql.append("userName,");
				sql.append("passWord,");
				sql.append("rn,");
				sql.append("owner,");
				sql.append("checktime,");
				sql.append("carpicurl,");

				sql.append("cityid,");
				sql.append("brandid,");
				sql.append("carId,");
				sql.append("local");

				sql.append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

				Object[] args = { info.getCarName(), info.getLpn(),
						info.getVao(), info.getPhone(), info.getVin(),
						info.getVfn(), info.getUn(), info.getPw(),
						info.getRn(), info.getOwner(), info.getBuytime(),
						info.getCarPic(), info.getCityId(), info.getBrandId(),
						info.getCarId(), info.getLocal() };

				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.execSQL(sql.toString(), args);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logDebug("UserCarDatabase", "save error:" + e.toString());
		} finally {
			if (dbHelper.getDatabase() != null
					&& dbHelper.getDatabase().isOpen()) {
				dbHelper.getDatabase().close();
			}

			lock.unlock();
		}

		return false;
	}

	/**
	 * Returns true whenever execSQL does not throw, including when no row has this carId. It uses
	 * the helper's current database handle instead of calling getWritableDatabase.
	 */
	public boolean deleteByCarId(UserCarInfo info) {
		String sql = "DELETE FROM UserCarTB WHERE carId=?";
		Object[] args = { info.getCarId() };

		try {
			lock.lock();

			dbHelper.getDatabase().execSQL(sql, args);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logDebug("UserCarDatabase", "delete error:" + e.toString());
		} finally {
			if (dbHelper.getDatabase() != null
					&& dbHelper.getDatabase().isOpen()) {
				dbHelper.getDatabase().close();
			}

			lock.unlock();
		}

		return false;
	}
}

/*
 * Stores traffic violation records in WeizhangTB and answers per-plate questions over them:
 * existence by violation id, deletion, row count, and sums of penalty and points. Every method
 * locks the ReentrantLock taken from the shared DatabaseOpenHelper, and save calls exists while
 * holding it, which relies on the lock being reentrant. Failures are caught and printed, and
 * callers only see them as a false or zero result. Write methods close the helper's database
 * before unlocking, while read methods only close their cursor.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.Cursor;

import com.android.telberio.model.TrafficViolation;
import com.android.telberio.util.AppLog;

import java.util.concurrent.locks.ReentrantLock;

public class ViolationDatabase {
	private DatabaseOpenHelper helper = null;
	/**
	 * Created lazily as a singleton, so later getInstance calls ignore their Context.
	 */
	private static ViolationDatabase instance = null;
	private ReentrantLock lock = null;

	private ViolationDatabase(Context context) {
		helper = DatabaseOpenHelper.getInstance(context);
		this.lock = helper.getLock();
	}

	public static ViolationDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new ViolationDatabase(context);
		}

		return instance;
	}

	/**
	 * True when at least one row carries the violation's id; a failed query reports false.
	 */
	public boolean exists(TrafficViolation violation) {
		boolean value = false;
		Cursor c = null;
		try {
			lock.lock();
			c = helper
					.getReadableDatabase()
					.rawQuery(
							"SELECT * FROM WeizhangTB WHERE weiZhangId=?",
							new String[] { violation.getTrafficViolationId() });
			if (c.moveToFirst()) {
				value = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			lock.unlock();
		}
		return value;
	}

	// 根据lpn删除信息
	public boolean deleteByLpn(String lpn) {
		boolean ret = false;
		try {
			lock.lock();
			// Removes every row for the plate; true only means the statement ran, even if it
			// matched no rows.
			helper.getReadableDatabase().execSQL(
					"DELETE FROM WeizhangTB WHERE lpn=?",
					new Object[] { lpn });
			ret = true;
		} catch (Exception e) {
			AppLog.logDebug("WeizhangDatabase",
					"delete All error:" + e.toString());
			e.printStackTrace();
		} finally {
			if (helper.getDatabase() != null) {
				if (helper.getDatabase().isOpen()) {
					helper.getDatabase().close();
				}
			}
			lock.unlock();
		}
		return ret;
	}

	/**
	 * 违章数量
	 */
	public int countByLpn(String lpn) {
		int count = 0;
		Cursor c = null;
		try {
			lock.lock();
			c = helper.getReadableDatabase().rawQuery(
					"select count(*) from WeizhangTB WHERE lpn=?",
					new String[] { lpn });
			// count(*) returns exactly one row, so the loop reads that single value; the count
			// stays 0 if the query throws.
			while (c.moveToNext()) {
				count = c.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logDebug("WeizhangDatabase",
					"getInfoCount:" + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
			lock.unlock();
		}
		return count;
	}

	/**
	 * Upserts by violation id: an existing id gets all thirteen columns rewritten, and otherwise a
	 * new row is inserted with the same values.
	 */
	public boolean save(TrafficViolation violation) {
		boolean ret = false;
		try {
			lock.lock();
			if (exists(violation)) {
				// The id is both the first SET value and the WHERE key, so the row keeps its key
				// while every other column is replaced.
				helper.getWritableDatabase()
						.execSQL(
								"UPDATE WeizhangTB SET weiZhangId=?, lpn=?,time=?,location=?,reason=?,penalty=?,points=?,deal=?,illegalNo=?,readed=?,db_status=?,tip=?,fee=? WHERE weiZhangId=?",
								new Object[] { violation.getTrafficViolationId(),
										violation.getLpn(), violation.getTime(),
										violation.getLocation(),
										violation.getReason(),
										violation.getPenalty(),
										violation.getPoints(),
										violation.getDeal(),
										violation.getIllegalNo(),
										violation.getReaded(),
										violation.getDbStatus(),
										violation.getTip(), violation.getFee(),
										violation.getTrafficViolationId() });
			} else {
				helper.getWritableDatabase()
						.execSQL(
								"INSERT INTO WeizhangTB(weiZhangId,lpn,time,location,reason,penalty,points,deal,illegalNo,readed,db_status,tip,fee) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
								new Object[] { violation.getTrafficViolationId(),
										violation.getLpn(), violation.getTime(),
										violation.getLocation(),
										violation.getReason(),
										violation.getPenalty(),
										violation.getPoints(),
										violation.getDeal(),
										violation.getIllegalNo(),
										violation.getReaded(),
										violation.getDbStatus(),
										violation.getTip(), violation.getFee() });
			}
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logDebug("WeizhangDatabase", "save error:" + e.toString());
		} finally {
			if (helper.getDatabase() != null) {
				if (helper.getDatabase().isOpen()) {
					helper.getDatabase().close();
				}
			}
			lock.unlock();
		}
		return ret;
	}

	/**
	 * Adds up the penalty column over the plate's rows; for example, rows with penalties 200, 100
	 * and 50 give 350. The result is 0 when the query throws.
	 */
	public int sumPenalty(String lpn) {
		int aggregate = 0;
		Cursor c = null;
		try {
			lock.lock();
			c = helper.getReadableDatabase().rawQuery(
					"select sum(penalty) from WeizhangTB WHERE lpn=?",
					new String[] { lpn });
			while (c.moveToNext()) {
				aggregate = c.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logDebug("WeizhangDatabase", "getPenalty:" + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
			lock.unlock();
		}
		return aggregate;
	}

	/**
	 * Follows the same pattern as sumPenalty but over points; a plate with rows of 3 and 6 points
	 * yields 9.
	 */
	public int sumPoints(String lpn) {
		int aggregate = 0;
		Cursor c = null;
		try {
			lock.lock();
			c = helper.getReadableDatabase().rawQuery(
					"select sum(points) from WeizhangTB WHERE lpn=?",
					new String[] { lpn });
			while (c.moveToNext()) {
				aggregate = c.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logDebug("WeizhangDatabase", "getPenalty:" + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
			lock.unlock();
		}
		return aggregate;
	}
}

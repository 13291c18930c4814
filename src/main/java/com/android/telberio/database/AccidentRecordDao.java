/*
 * Reads and writes accident records in the AccidentRecordTB table, using accident_time as the key
 * that identifies a row. Every public method takes the lock shared through DatabaseOpenHelper, so
 * these calls are serialized with other DAOs that use the same helper. save checks exists first,
 * then issues either an UPDATE or an INSERT. The lock is reentrant, so the nested exists call can
 * take it again. Failures are caught and logged; callers see null or false instead of an
 * exception.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.telberio.model.AccidentRecordData;
import com.android.telberio.util.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 *
 * 事故记录的数据库读写类
 *
 */
public class AccidentRecordDao {

    private static final String TAG = AccidentRecordDao.class.getSimpleName();

    /**
     * Lazily created single instance. The context matters only on the first getInstance call, and
     * later arguments are ignored.
     */
    private static AccidentRecordDao instance = null;
    private DatabaseOpenHelper dbHelper;
    /**
     * This is the helper's lock, not a private one, so it coordinates with every DAO that obtains
     * it the same way.
     */
    private ReentrantLock lock = null;

    private AccidentRecordDao(Context context) {
        this.dbHelper = DatabaseOpenHelper.getInstance(context);
        this.lock = dbHelper.getLock();
    }

    public static AccidentRecordDao getInstance(Context context) {
        if (instance == null) {
            instance = new AccidentRecordDao(context);
        }
        return instance;
    }

    /**
     * Copies the cursor's current row into a new record by column name. The caller must already
     * have moved the cursor onto a row.
     */
    private AccidentRecordData toRecord(Cursor cursor) {
        AccidentRecordData record = new AccidentRecordData();
        record.setTime(cursor.getLong(cursor
                .getColumnIndex("accident_time")));
        record.setScene(cursor.getString(cursor
                .getColumnIndex("accident_scene")));
        record.setRecordDataPath(cursor
                .getString(cursor
                        .getColumnIndex("accident_data_path")));
        record.setAccidentDescription(cursor
                .getString(cursor
                        .getColumnIndex("accident_description")));
        record.setInsuranceCompany(cursor
                .getString(cursor
                        .getColumnIndex("insurance_company")));
        record.setReportNumber(cursor
                .getString(cursor
                        .getColumnIndex("report_number")));
        record.setDisposalState(cursor
                .getInt(cursor
                        .getColumnIndex("accident_disposal_state")));
        record.setLiability(cursor
                .getInt(cursor
                        .getColumnIndex("accident_liability")));
        record.setMemo(cursor
                .getString(cursor
                        .getColumnIndex("accident_memo")));
        return record;
    }

    /**
     * Returns records newest first. It gives an empty list when the table has no rows and null
     * when any step throws, so callers must handle both.
     */
    public List getAllRecords() {
        SQLiteDatabase ddb = null;
        Cursor cursor = null;
        List list = null;
        try {
            lock.lock();
            list = new ArrayList();
            ddb = dbHelper.getReadableDatabase();
            String sql = "select * from AccidentRecordTB order by accident_time desc";
            cursor = ddb.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                AccidentRecordData record = toRecord(cursor);
                list.add(record);
            }
        } catch (Exception e) {
            list = null;
            e.printStackTrace();
            AppLog.logDebug(TAG, "error:"
                    + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
            // Unlocking in finally releases the lock even when the query fails.
            lock.unlock();
        }
        return list;
    }

    /**
     * A record counts as existing when any row shares its accident_time; no other field is
     * compared.
     */
    public boolean exists(AccidentRecordData record) {
        SQLiteDatabase ddb = null;
        Cursor cursor = null;
        String[] args = new String[] { String.valueOf(record.getTime()) };
        try {
            lock.lock();
            ddb = dbHelper.getReadableDatabase();
            String sql = "SELECT * FROM AccidentRecordTB WHERE accident_time=?";
            cursor = ddb.rawQuery(sql, args);
            // moveToFirst is true only if the query returned at least one row.
            return cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
            lock.unlock();
        }
    }

    /**
     * Upsert keyed by accident_time. It returns true after the statement runs and false if
     * anything throws. The shared database is closed afterwards in either case.
     */
    public boolean save(AccidentRecordData record) {
        try {
            lock.lock();
            String sql = "";
            Object[] args = null;
            // exists locks again while this thread already holds the ReentrantLock. This works
            // because the hold count simply rises to 2 and then falls back.
            if (exists(record)) {
                sql = "UPDATE AccidentRecordTB SET accident_scene=?,accident_data_path=?,accident_description=?,"
                        + "insurance_company=?,report_number=?,accident_disposal_state=?,accident_liability=?,"
                        + "accident_memo=?  WHERE accident_time=?";
                // The arguments follow the SET placeholders in order, with the time last to fill
                // the WHERE clause.
                args = new Object[] { record.getScene(),
                        record.getRecordDataPath(),
                        record.getAccidentDescription(),
                        record.getInsuranceCompany(), record.getReportNumber(),
                        record.getDisposalState(), record.getLiability(),
                        record.getMemo(), record.getTime() };
            } else {
                sql = "INSERT INTO AccidentRecordTB(accident_time,accident_scene,accident_data_path,"
                        + "accident_description,insurance_company,report_number,accident_disposal_state,"
                        + "accident_liability,accident_memo) VALUES (?,?,?,?,?,?,?,?,?)";
                // Here the time comes first, matching accident_time's place at the start of the
                // column list.
                args = new Object[] { record.getTime(), record.getScene(), record.getRecordDataPath(),
                        record.getAccidentDescription(), record.getInsuranceCompany(), record.getReportNumber(),
                        record.getDisposalState(), record.getLiability(), record.getMemo() };
            }

            dbHelper.getWritableDatabase().execSQL(sql, args);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logDebug(TAG, "save error:" + e.toString());
        } finally {
            // The helper's database is closed after every write, so the next call reopens it.
            if (dbHelper.getDatabase() != null && dbHelper.getDatabase().isOpen()) {
                dbHelper.getDatabase().close();
            }
            lock.unlock();
        }

        return false;
    }

    /**
     * Deletes every row whose accident_time equals the record's time. The time is passed as text
     * and compared by SQLite.
     */
    public boolean delete(AccidentRecordData record) {
        Object[] args = new Object[]{String.valueOf(record.getTime())};
        try {
            lock.lock();
            String sql = "DELETE FROM AccidentRecordTB WHERE accident_time=?";
            // The statement runs on the database handle the helper already holds, not on one
            // freshly fetched for writing.
            dbHelper.getDatabase().execSQL(sql, args);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logDebug(TAG, "delete error:" + e.toString());
        } finally {
            if (dbHelper.getDatabase() != null && dbHelper.getDatabase().isOpen()) {
                dbHelper.getDatabase().close();
            }
            lock.unlock();
        }

        return false;
    }

}

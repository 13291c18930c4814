/*
 * Stores expense entries in the accounting table and answers count, list and total queries over
 * them. Dates are kept as yyyy-MM-dd text, so date ranges are plain string comparisons. Each query
 * takes the helper's shared lock, opens the database and closes the cursor and database before
 * unlocking. The sumThisMonth, sumLast3Months, sumLast6Months and sumLastYear methods compute a
 * start date and delegate to sumSince. The list methods build month bounds through monthRange.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.telberio.model.AccountingModel;
import com.android.telberio.model.AccountingModel.ConsumptionType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class AccountingDao {

    private static AccountingDao instance;
    private DatabaseOpenHelper dbHelper;
    /**
     * The range queries compare date text, which orders the same as time only for values in this
     * zero-padded form.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private ReentrantLock lock;

    private AccountingDao(Context context) {
        dbHelper = DatabaseOpenHelper.getInstance(context);
        lock = dbHelper.getLock();
    }

    public static AccountingDao getInstance(Context context) {
        if (instance == null) {
            instance = new AccountingDao(context);
        }

        return instance;
    }

    /**
     * Maps the current row to a model. The stored int type goes through ConsumptionType.fromValue.
     */
    private AccountingModel toModel(Cursor cursor) {
        AccountingModel model = new AccountingModel();
        model.setId(cursor.getInt(cursor.getColumnIndex("id")));
        model.setUid(cursor.getString(cursor.getColumnIndex("uid")));
        model.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
        model.setDate(cursor.getString(cursor.getColumnIndex("date")));
        model.setType(ConsumptionType.fromValue(cursor.getInt(cursor.getColumnIndex("type"))));
        model.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
        return model;
    }

    /**
     * Appends every remaining row onto the passed list and returns that same list.
     */
    private ArrayList readList(ArrayList list, Cursor cursor) {
        while (cursor.moveToNext()) {
            AccountingModel model = toModel(cursor);
            list.add(model);
        }

        return list;
    }

    /**
     * Totals amount over rows dated on or after fromDate, with no upper bound, so future-dated
     * rows are counted too.
     */
    private double sumSince(String fromDate) {
        double amount = 0.0;

        lock.lock();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT SUM(amount) FROM accounting WHERE date>=?",
                    new String[] { fromDate });
            cursor.moveToFirst();
            amount = cursor.getDouble(0);

            cursor.close();
            db.close();
        } finally {
            lock.unlock();
        }

        return amount;
    }

    /**
     * Returns the first and last day of dateStr's month. For a day in February of a non-leap year,
     * the day is set to the 1st, one month is added to reach March 1st, and one day is subtracted
     * to give February 28th. A malformed string throws ParseException.
     */
    private String[] monthRange(String dateStr) throws ParseException {
        String[] period = new String[2];
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateFormat.parse(dateStr));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        period[0] = dateFormat.format(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        period[1] = dateFormat.format(calendar.getTime());
        return period;
    }

    /**
     * Counts every row regardless of date or type.
     */
    public int countAll() {
        int count = 0;

        lock.lock();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM accounting", null);
            cursor.moveToFirst();
            count = cursor.getInt(0);

            cursor.close();
            db.close();
        } finally {
            lock.unlock();
        }

        return count;
    }

    /**
     * Returns only rows inside fromDate's calendar month, newest date first. Gives an empty list
     * when fromDate does not parse.
     */
    public ArrayList listMonthOf(String fromDate) {
        ArrayList list = new ArrayList();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            lock.lock();
            db = dbHelper.getReadableDatabase();
            // The bounds are computed after the lock is taken, so a parse failure still passes
            // through the finally block that unlocks.
            String[] monthRange = monthRange(fromDate);
            cursor = db.rawQuery("SELECT * FROM accounting WHERE date>=? AND date<=? ORDER BY date DESC", monthRange);
            list = readList(list, cursor);
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
            lock.unlock();
        }

        return list;
    }

    /**
     * Same as listMonthOf, but also restricted to one consumption type, whose int value is bound
     * as text. Parse failures also give an empty list.
     */
    public ArrayList listMonthOfByType(String fromDate, ConsumptionType type) {
        ArrayList list = new ArrayList();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            lock.lock();
            db = dbHelper.getReadableDatabase();
            String[] monthRange = monthRange(fromDate);
            cursor = db.rawQuery("SELECT * FROM accounting WHERE date>=? AND date<=? AND type=? ORDER BY date DESC",
                    new String[] { monthRange[0], monthRange[1], String.valueOf(type.getValue()) });
            list = readList(list, cursor);
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
            lock.unlock();
        }

        return list;
    }

    /**
     * Inserts one entry and returns true. A null model returns false. Any database error is not
     * caught and reaches the caller after the finally block unlocks.
     */
    public boolean save(AccountingModel model) {
        if (model == null) {
            return false;
        }

        SQLiteDatabase db = null;
        try {
            lock.lock();
            db = dbHelper.getWritableDatabase();
            String sql = "INSERT INTO accounting(uid,amount,type,date,remark) VALUES(?,?,?,?,?)";
            // Amount and type are boxed so execSQL can bind them. The id column is not supplied.
            db.execSQL(sql, new Object[] { model.getUid(), Double.valueOf(model.getAmount()),
                    Integer.valueOf(model.getType().getValue()), model.getDate(), model.getRemark() });
            return true;
        } finally {
            if (db != null)
                db.close();
            lock.unlock();
        }
    }

    /**
     * Returns false only when execSQL throws. Deleting an id that does not exist still returns
     * true.
     */
    public boolean deleteById(int id) {
        SQLiteDatabase db = null;
        try {
            lock.lock();
            db = dbHelper.getWritableDatabase();
            String sql = "DELETE FROM accounting WHERE id=?";
            db.execSQL(sql, new Object[] { id });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null)
                db.close();
            lock.unlock();
        }
    }

    /**
     * Totals every row, with no date filter.
     */
    public double sumAll() {
        double amount = 0.0;

        lock.lock();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT SUM(amount) FROM accounting", null);
            cursor.moveToFirst();
            amount = cursor.getDouble(0);

            cursor.close();
            db.close();
        } finally {
            lock.unlock();
        }

        return amount;
    }

    /**
     * The start bound is the first day of the current month, so the sum covers this month and any
     * later dates.
     */
    public double sumThisMonth() {
        Calendar calendar =  Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String fromDate = dateFormat.format(calendar.getTime());
        return sumSince(fromDate);
    }

    public double sumLast3Months() {
        Calendar calendar =  Calendar.getInstance();
        // The day is set to the 1st before subtracting, so the bound lands on a month start. If
        // today is in May, the 1st is May 1st, and minus three months gives February 1st, so
        // February through May are summed.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -3);
        String fromDate = dateFormat.format(calendar.getTime());
        return sumSince(fromDate);
    }

    public double sumLast6Months() {
        Calendar calendar =  Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -6);
        String fromDate = dateFormat.format(calendar.getTime());
        return sumSince(fromDate);
    }

    public double sumLastYear() {
        Calendar calendar =  Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // One year back from the current month's 1st, so the current month plus the twelve months
        // before it are summed.
        calendar.add(Calendar.YEAR, -1);
        String fromDate = dateFormat.format(calendar.getTime());
        return sumSince(fromDate);
    }
}

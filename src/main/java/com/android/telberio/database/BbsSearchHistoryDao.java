/*
 * Stores search keywords in BBSSearchHistoryTB, tagged with a result type. Rows are listed per
 * type, newest first by the datetime column. BbsSearchHistoryMapper converts between rows and
 * SearchHistory objects. Calls are serialized on the helper's shared ReentrantLock.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.telberio.model.SearchHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class BbsSearchHistoryDao {

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized BbsSearchHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new BbsSearchHistoryDao(context);
        }
        return instance;
    }

    private BbsSearchHistoryDao(Context context) {
        this.dbHelper = DatabaseOpenHelper.getInstance(context);
        this.lock = dbHelper.getLock();
    }

    /**
     * Returns one type's entries, newest first. A missing cursor yields an empty list.
     */
    public List listByType(int type) {
        lock.lock();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("BBSSearchHistoryTB", null, "type=?",
                new String[] { String.valueOf(type) }, null, null,
                "datetime desc");
        List list = new ArrayList();
        while (null != cursor && cursor.moveToNext()) {
            SearchHistory history = BbsSearchHistoryMapper.fromCursor(cursor);
            list.add(history);
        }
        if (null != cursor) {
            cursor.close();
        }
        db.close();
        lock.unlock();
        return list;
    }

    /**
     * Inserts with CONFLICT_IGNORE, so a row that would break a table constraint is skipped and
     * the existing one is kept.
     */
    public void save(SearchHistory history) {
        lock.lock();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insertWithOnConflict("BBSSearchHistoryTB", null,
                BbsSearchHistoryMapper.toContentValues(history),
                SQLiteDatabase.CONFLICT_IGNORE);
        lock.unlock();
    }

    /**
     * Builds a history from the keyword and type, then saves it. save locks again while this lock
     * is held, which the reentrant lock allows.
     */
    public void add(String keyword, int type) {
        lock.lock();
        SearchHistory history = new SearchHistory();
        history.setKeyword(keyword);
        history.setResultType(type);
        save(history);
        lock.unlock();
    }

    private static BbsSearchHistoryDao instance = null;
    private DatabaseOpenHelper dbHelper;
    private ReentrantLock lock;

}

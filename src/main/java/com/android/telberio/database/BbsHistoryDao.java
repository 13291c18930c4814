/*
 * Keeps browsing history for forums and posts in one bbs_history table, told apart by the type
 * column: 1 for forums, 2 for posts. Each save is an upsert on infoId plus type and stamps
 * updateTime with the current time, which orders the history lists newest first. The two delete
 * methods are package-level so HistoryRefreshTask can remove entries one at a time. Every method
 * opens a database from the shared helper and closes it before returning.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.telberio.model.ForumItem;
import com.android.telberio.model.PostModel;
import com.android.telberio.util.AppLog;

import java.util.ArrayList;

public class BbsHistoryDao {

    private static BbsHistoryDao instance = null;

    private DatabaseOpenHelper dbHelper;
    private BbsHistoryDao (Context context) {
        dbHelper = DatabaseOpenHelper.getInstance(context);
    }

    public static BbsHistoryDao getInstance(Context context) {
        if(instance == null) {
            instance = new BbsHistoryDao(context);
        }
        return instance;
    }

    /**
     * Removes one forum entry by id. Null forums or empty ids are ignored.
     */
    void deleteForum(ForumItem forum) {
        if(forum == null || TextUtils.isEmpty(forum.getForumId())) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "DELETE FROM bbs_history WHERE infoId=? AND type=1";
        db.execSQL(sql, new Object[] { forum.getForumId() });
        db.close();
    }

    void deletePost(PostModel post) {
        if(post == null || TextUtils.isEmpty(post.getId())) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "DELETE FROM bbs_history WHERE infoId=? AND type=2";
        db.execSQL(sql, new Object[] { post.getId() });
        db.close();
    }

    /**
     * Lists forums newest first, filling only id, title and pic from each row.
     */
    public ArrayList getForumHistory() {
        ArrayList result = new ArrayList();
        ArrayList toRemove = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * FROM bbs_history WHERE type=1 ORDER BY updateTime DESC";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            ForumItem forum = new ForumItem();
            forum.setForumId(cursor.getString(cursor.getColumnIndex("infoId")));
            forum.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            forum.setPic(cursor.getString(cursor.getColumnIndex("pic")));
            result.add(forum);
        }
        cursor.close();
        db.close();

        // Entries collected in toRemove are wrapped in a type 1 HistoryRefreshTask inside a new
        // Thread.
        if(toRemove.size() > 0) {
            new Thread(new HistoryRefreshTask(this, toRemove, 1));
        }

        return result;
    }

    /**
     * Upserts a forum. Invalid input is logged with the reason and dropped.
     */
    public void saveForum(ForumItem forum) {
        if(forum == null || TextUtils.isEmpty(forum.getForumId())) {
            AppLog.logInfo("BBSHistoryDatabase","add forum failed." + (forum == null ? "forum is null" : forum.getForumId()));
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String selectSql = "SELECT * FROM bbs_history WHERE infoId=? AND type=1";
        Cursor cursor = db.rawQuery(selectSql, new String[] { forum.getForumId() });
        // An existing row is updated, and its fresh updateTime moves it back to the top of the
        // history.
        if(cursor.getCount() > 0) {
            String sql = "UPDATE bbs_history SET pic=?,title=?,updateTime=? WHERE infoId=? AND type=1";
            db.execSQL(sql, new Object[] { forum.getPic(), forum.getTitle(),
                    System.currentTimeMillis(), forum.getForumId() });
        } else {
            // The type is written as the literal 1, which keeps inserts consistent with the type=1
            // queries.
            String sql = "INSERT INTO bbs_history(infoId,title,pic,updateTime,type) VALUES(?,?,?,?,1)";
            db.execSQL(sql,
                    new Object[] { forum.getForumId(), forum.getTitle(), forum.getPic(),
                            System.currentTimeMillis() });
        }

        if(cursor != null)
            cursor.close();
        db.close();
    }

    /**
     * Upserts a post the same way saveForum does, with type 2 and more columns.
     */
    public void savePost(PostModel post) {
        if(post == null || TextUtils.isEmpty(post.getId())) {
            AppLog.logInfo("BBSHistoryDatabase","add thread failed." + (post == null ? "thread is null" : post.getId()));
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selectSql = "SELECT * FROM bbs_history WHERE infoId=? AND type=2";
        Cursor cursor = db.rawQuery(selectSql, new String[] { post.getId() });
        if(cursor.getCount() > 0) {
            String sql = "UPDATE bbs_history SET pic=?,featurePic=?,title=?,auther=?,responses=?,time=?,views=?,updateTime=? WHERE infoId=? AND type=2";
            // The UPDATE arguments follow the SET order, with the id last for the WHERE clause.
            db.execSQL(
                    sql,
                    new Object[] { post.getPic(), post.getFeaturePic(), post.getTitle(),
                            post.getAuthor(), post.getResponses(), post.getTime(),
                            post.getViews(), System.currentTimeMillis(), post.getId() });
        } else {
            // The INSERT column order differs from the UPDATE order; these arguments follow this
            // column list.
            String sql = "INSERT INTO bbs_history(infoId,title,pic,auther,responses,views,time,featurePic,updateTime,type) VALUES(?,?,?,?,?,?,?,?,?,2)";
            db.execSQL(
                    sql,
                    new Object[] { post.getId(), post.getTitle(), post.getPic(),
                            post.getAuthor(), post.getResponses(), post.getViews(), post.getTime(),
                            post.getFeaturePic(), System.currentTimeMillis() });
        }
        if(cursor != null)
            cursor.close();
        db.close();
    }

    /**
     * Lists posts newest first with every stored display field.
     */
    public ArrayList getPostHistory() {
        ArrayList result = new ArrayList();
        ArrayList toRemove = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * FROM bbs_history WHERE type=2 ORDER BY updateTime DESC";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            PostModel post = new PostModel();
            post.setId(cursor.getString(cursor.getColumnIndex("infoId")));
            post.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            post.setPic(cursor.getString(cursor.getColumnIndex("pic")));
            post.setAuthor(cursor.getString(cursor.getColumnIndex("auther")));
            post.setResponses(cursor.getString(cursor.getColumnIndex("responses")));
            post.setTime(cursor.getString(cursor.getColumnIndex("time")));
            post.setFeaturePic(cursor.getString(cursor.getColumnIndex("featurePic")));
            post.setViews(cursor.getString(cursor.getColumnIndex("views")));
            result.add(post);
        }
        cursor.close();
        db.close();

        // Any collected entries are wrapped in a type 2 HistoryRefreshTask inside a new Thread.
        if(toRemove.size() > 0) {
            new Thread(new HistoryRefreshTask(this, toRemove, 2));
        }
        return result;
    }

    /**
     * Deletes all forum entries and leaves post history untouched.
     */
    public void clearForumHistory() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "DELETE FROM bbs_history WHERE type=1";
        db.execSQL(sql);
        db.close();
    }

    public void clearPostHistory() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "DELETE FROM bbs_history WHERE type=2";
        db.execSQL(sql);
        db.close();
    }
}

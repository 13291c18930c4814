/*
 * Stores push messages in the push table of the shared DatabaseOpenHelper database, keyed by
 * msgId. Reads return every row newest first, and writes either flip a read flag or insert or
 * overwrite a row. The writes take the helper's ReentrantLock, and each call opens and closes its
 * own database handle.
 */
package com.android.telberio.push;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.telberio.database.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class PushMessageStore {
	private static PushMessageStore instance;
	private DatabaseOpenHelper dbHelper;
	private ReentrantLock lock;

	private PushMessageStore(Context ctx) {
		dbHelper = DatabaseOpenHelper.getInstance(ctx);
		lock = dbHelper.getLock();
	}

	/**
	 * Created lazily from the first context passed; later contexts are ignored.
	 */
	public static PushMessageStore getInstance(Context ctx) {
		if (instance == null) {
			instance = new PushMessageStore(ctx);
		}
		return instance;
	}

	/**
	 * Returns PushMessage items in a list typed as Object, sorted by the time column in descending
	 * order; an empty table gives an empty list.
	 */
	public ArrayList<Object> getMessages() {
		ArrayList<Object> msgs = new ArrayList<Object>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c;
		String sql = "SELECT * FROM push ORDER BY time DESC";
		c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			PushMessage msg = new PushMessage();
			PushExtras extras = new PushExtras();
			msg.setTitle(c.getString(c.getColumnIndex("title")));
			msg.setMessage(c.getString(c.getColumnIndex("message")));
			// The type column fills contentType, matching how saveMessage writes contentType into
			// that column.
			msg.setContentType(c.getInt(c.getColumnIndex("type")));
			msg.setRead(c.getInt(c.getColumnIndex("isRead")) != 0);
			extras.setMsgId(c.getString(c.getColumnIndex("msgId")));
			extras.setMsgTime(c.getString(c.getColumnIndex("time")));
			extras.setUrl(c.getString(c.getColumnIndex("url")));
			extras.setContentId(c.getString(c.getColumnIndex("content_id")));
			msg.setExtras(extras);
			msgs.add(msg);
		}
		c.close();
		db.close();
		return msgs;
	}
	
	/**
	 * A null or empty msgId returns without touching the database; an unknown msgId updates no
	 * row.
	 */
	public void markRead(String msgId, boolean isRead) {
		if (TextUtils.isEmpty(msgId)) {
			return;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "UPDATE push SET isRead=? WHERE msgId=?";
		try {
			lock.lock();
			db.execSQL(sql, new Object[] { isRead ? 1 : 0, msgId });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
			db.close();
		}
	}

	/**
	 * Returns false for a null message or null extras, or when a query throws; otherwise it
	 * returns true.
	 */
	public boolean saveMessage(PushMessage msg) {
		boolean ret = false;
		if (msg == null || msg.getExtras() == null) {
			return ret;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = null;
		try {
			// check unique
			lock.lock();
			c = db.rawQuery("SELECT COUNT(*) FROM push WHERE msgId=?",
					new String[] { msg.getExtras().getMsgId() });
			if (c.moveToFirst()) {
				int count = c.getInt(0);
				// An existing msgId is overwritten in place with isRead reset to 0, so a
				// re-delivered message shows as unread again.
				if (count > 0) {
					db.execSQL(
									"UPDATE push SET title=?,message=?,type=?,time=?,url=?,content_id=?,isRead=? WHERE msgId=?",
									new Object[] {msg.getTitle(),msg.getMessage(),msg.getContentType(),msg.getExtras().getMsgTime(),
											msg.getExtras().getUrl(), msg.getExtras().getContentId(),0, msg.getExtras().getMsgId()});
				} else {
					db.execSQL(
									"INSERT INTO push(msgId,title,message,type,time,url,content_id,isRead)  "+
									"VALUES(?,?,?,?,?,?,?,?)",
									new Object[] { msg.getExtras().getMsgId(),msg.getTitle(), msg.getMessage(),msg.getContentType(), msg.getExtras().getMsgTime(),
											msg.getExtras().getUrl(), msg.getExtras().getContentId(), 0});
				}
			}
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			lock.unlock();
			db.close();
		}
		return ret;
	}
}

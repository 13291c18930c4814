/*
 * Saves one photo record per plate number and photo type in PhotoTB, updating the existing row
 * when that pair is already stored and inserting a new one otherwise. save holds the shared
 * DatabaseOpenHelper lock and then calls exists, which locks it again. ReentrantLock lets the same
 * thread take it twice, and each finally releases one hold. Both methods log any exception and
 * turn it into a false result.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.telberio.model.PhotoModel;
import com.android.telberio.util.AppLog;

import java.util.concurrent.locks.ReentrantLock;

public class PhotoDao {

	private DatabaseOpenHelper dbHelper;
	private static PhotoDao instance = null;
	private ReentrantLock lock = null;;
	
	private PhotoDao(Context context) {
		this.dbHelper = DatabaseOpenHelper.getInstance(context);
		lock = dbHelper.getLock();
	}
	
	public static PhotoDao getInstance(Context context) {
		if (instance == null) {
			instance = new PhotoDao(context);
		}
		
		return instance;
	}

	public boolean exists(PhotoModel model) {
	    // The type is bound as text, so 2 becomes "2". Because photeType has numeric affinity,
	    // SQLite converts the bound text before comparing, and it still matches a stored 2.
	    String []args = {model.getLpn(), model.getType() + ""};
	    Cursor c = null;
		try {
	        lock.lock();
	        
	        SQLiteDatabase db = dbHelper.getReadableDatabase();
	        c = db.rawQuery("SELECT * FROM PhotoTB WHERE lpn=? AND photeType=?", args);
	        // Only whether a first row exists matters; the photo path isn't read.
	        if (c.moveToFirst()) {
	            return true;
	        } else {
	            return false;
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	        AppLog.logDebug("PhotoDatabase", "isDataExist:"+e.toString());
	        return false;
	    } finally {
	        if (c != null) {
	            c.close();
	        }
	        
	        lock.unlock();
	    }
	}
	
	/**
	 * 将相关照片信息保存到数据库
	 * @param model 要保存的照片信息
	 */
	public boolean save(PhotoModel model) {
	    try {
			lock.lock();
			// Checked while the lock is held, so no other user of the lock can insert the same lpn
			// and type between this check and the write below.
			boolean exists = exists(model);
			
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (exists) {
			    Object[] args = new Object[]{model.getType(), model.getLpn(), model.getPhotoPath(), model.getShouldUpload(),
			    							model.getLpn(), model.getType()};
			    // Rewrites the whole row keyed by the old lpn and type. Since those two are set to
			    // the same values, only the path and the upload flag change.
			    db.execSQL("UPDATE PhotoTB SET photeType=?, lpn=?,photePath=?,upload=? WHERE lpn=? AND photeType=?", args);
			} else {
			    Object[] args = new Object[]{model.getType(), model.getLpn(), model.getPhotoPath(), model.getShouldUpload()};
			    db.execSQL("INSERT INTO PhotoTB(photeType,lpn,photePath,upload) VALUES (?,?,?,?)", args);
			}
		} catch (Exception e) {
		    e.printStackTrace();
		    AppLog.logDebug("PhotoDatabase", "save error:" + e.toString());
            return false;
		} finally {
		    // Closes the helper's cached handle; getDatabase first reopens a writable one if the
		    // cached handle is null or already closed.
		    if (dbHelper.getDatabase() != null && dbHelper.getDatabase().isOpen()) {
			    dbHelper.getDatabase().close();
		    }

			lock.unlock();
		}

	    return true;
	}
}

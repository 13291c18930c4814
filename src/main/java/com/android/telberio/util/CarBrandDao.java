/*
 * Reads car brands and filter options from a read-only SQLite file, predata.db, copied from the
 * app assets into the files directory. getBrands and getFilters copy it first whenever its length
 * differs from dbSize; getBrandsByParent does not copy, so it depends on one of them having run.
 * Each query opens the database and closes it before returning. getBrands builds a flat list of
 * letter headers, each followed by its brands, and every brand's belongTo gives its header's
 * index.
 */
package com.android.telberio.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.telberio.R;
import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.model.FilterData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CarBrandDao {
	private static CarBrandDao instance;
	
	/**
	 * Exact byte length a copied file must have; any other length, such as from an interrupted
	 * copy, triggers a fresh copy.
	 */
	private long dbSize = 962560;

	private CarBrandDao() {
		
	}
	
	public static CarBrandDao getInstance() {
		if (instance == null) {
			instance = new CarBrandDao();
		}
		return instance;
	}
	
	private File getDbFile(Context context) {
		File dbFile = null;
		File filesDir = context.getFilesDir();
		String fileName = "predata.db";
		dbFile = new File(filesDir, fileName);
		return dbFile;
	}
	
	private boolean isDbCopied(Context context) {
		boolean copied = false;
		File dbFile = getDbFile(context);
		if (dbFile.exists() && dbFile.length() == dbSize) {
			copied = true;
		}
		
		return copied;
	}
	
	/**
	 * Streams the asset into the files directory in 100 KB chunks, truncating any existing file;
	 * any I/O error, including one while closing, is rethrown as a RuntimeException, so the caller
	 * gets no list.
	 */
	private void copyDb(Context context) {
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			AssetManager assMan = context.getAssets();
			File filesDir = context.getFilesDir();
			String fileName = "predata.db";
			File file = new File(filesDir, fileName);
			is = assMan.open(fileName);
			fos = new FileOutputStream(file);
			byte[] buf = new byte[100 * 1024];
			int len = -1;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * 
	 * @param context
	 * @param level
	 *            为1时先在列表前加入两个默认项
	 * @return
	 */
	public ArrayList getBrands(Context context, int level) {
		if (!isDbCopied(context)) {
			copyDb(context);
		}
		ArrayList list = new ArrayList();

		// Level 1 prepends two entries with the same label: a type-0 header at index 0 and a
		// type-2 item with id -2 whose belongTo is 0, that header.
		if (1 == level) {
			CarBrandInfoData infoData = new CarBrandInfoData();
			infoData.setName(context.getString(R.string.select_unlimited));
			infoData.setType(0);
			list.add(infoData);

			infoData = new CarBrandInfoData();
			infoData.setId("-2");
			infoData.setName(context.getString(R.string.select_unlimited));
			infoData.setType(2);
			infoData.setBelongTo(0);
			list.add(infoData);
		}

		SQLiteDatabase db = SQLiteDatabase.openDatabase(getDbFile(context).getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
		// The level is written into the SQL as the constant 1, giving level='1', so only top-level
		// rows are read; letters come back distinct and sorted.
		String letterSql = "select distinct letter from brandtable where level='"
				+ 1 + "' order by letter";
		Cursor letterCursor = db.rawQuery(letterSql, null);

		ArrayList listFirstLetters = new ArrayList();
		while (letterCursor.moveToNext()) {
			String firstLetter = letterCursor.getString(0);
			listFirstLetters.add(firstLetter);
		}

		letterCursor.close();

		String sql = "select * from brandtable where level='" + 1
				+ "' order by letter";
		// Both queries order by letter, so brand rows arrive grouped in the same order as
		// listFirstLetters and one cursor can be walked group by group.
		Cursor cursor = db.rawQuery(sql, null);
		for (int i = 0; i < listFirstLetters.size(); i++) {
			// cursorSize is the index the header is about to take, and each brand of this letter
			// stores it as belongTo; with level 1 the two default entries fill 0 and 1, so the
			// first header lands at 2 and its brands get belongTo 2.
			int cursorSize = list.size();
			String firstLetter = (String) listFirstLetters.get(i);
			CarBrandInfoData cbd = new CarBrandInfoData();
			cbd.setName(firstLetter);
			cbd.setType(0);
			cbd.setBelongTo(cursorSize);
			list.add(cbd);
			while (cursor.moveToNext()) {
				// Columns are read by position: 1 is the id, 2 the name, and 3 is compared with
				// the current letter.
				String id = cursor.getString(1);
				String name = cursor.getString(2);
				String pid = cursor.getString(3);
				// The first row of the next letter is stepped back over, so the next outer pass
				// reads it again with moveToNext.
				if (!pid.equals(firstLetter)) {
					cursor.moveToPrevious();
					break;
				}

				cbd = new CarBrandInfoData();
				cbd.setName(name);
				cbd.setId(id);
				cbd.setType(2);
				cbd.setBelongTo(cursorSize);
				cbd.setPic("http://files.telberio.com/Upload/UsedCar/catchImage/"
						+ id + ".jpg");
				list.add(cbd);
			}
		}
		cursor.close();

		db.close();
		return list;
	}

	/**
	 * level is not used; rows whose pid equals id are returned, each as type 2 with belongTo 0.
	 */
	public ArrayList getBrandsByParent(Context context, int level,String id) {
		ArrayList list = new ArrayList();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(getDbFile(context)
				.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
		String sql = "select * from brandtable where pid = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(id) });
		while (cursor.moveToNext()) { 
			String iid = cursor.getString(1);
			String name = cursor.getString(2);

			CarBrandInfoData cbd = new CarBrandInfoData();
			cbd.setName(name);
			cbd.setId(iid);
			cbd.setType(2);
			cbd.setBelongTo(0);
			list.add(cbd); 
		}
		
		cursor.close();
		db.close();
		return list;
	}

	public List getFilters(Context context, String filterType) {
		if (!isDbCopied(context)) {
			AppLog.logInfo("CarBrandDAO", "copying file");
			copyDb(context);
		}

		List list = new ArrayList();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(getDbFile(context).getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
		// filterType is a bound argument; column 1 becomes the title and column 2 the value.
		String sql = "select * from filtertable where type=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(filterType) });
		while (cursor.moveToNext()) {
			String name = cursor.getString(1);
			String value = cursor.getString(2);

			FilterData filterData = new FilterData();
			filterData.setTitle(name);
			filterData.setValue(value);
			filterData.setType(filterType);
			list.add(filterData);
		}

		cursor.close();
		db.close();
		return list;
	}
}

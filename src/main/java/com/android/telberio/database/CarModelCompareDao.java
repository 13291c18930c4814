/*
 * Keeps a short list of car models for side-by-side comparison in the CARMODELCOMPARE table of the
 * shared DatabaseOpenHelper database. Each row holds a model's display fields plus its parameter
 * list, which serializeParams flattens into one text column and parseParams rebuilds when getAll
 * reads the rows back. add refuses to store a tenth row by calling count first. Every public
 * method opens its own database handle and closes it before returning.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.telberio.model.vehiclemodel.CarModelItem;
import com.android.telberio.model.vehiclemodel.CarModelItemParam;

import java.util.ArrayList;

public class CarModelCompareDao {

	private DatabaseOpenHelper dbHelper;
	
	private static CarModelCompareDao instance;
	
	private CarModelCompareDao(Context context) {
		dbHelper = DatabaseOpenHelper.getInstance(context);
	}
	
	/**
	 * Lazily builds one shared instance. The Context passed on the first call is the one used, and
	 * later ones are ignored.
	 */
	public static CarModelCompareDao getInstance(Context context) {
		if (instance == null) {
			instance = new CarModelCompareDao(context);
		}
		return instance;
	}
	
	// Params are stored as "id#name#value#type" entries joined by "&"
	private String serializeParams(ArrayList<CarModelItemParam> params) {
		// A null list gives a null string, so the PARAMS column stays NULL. For example, params
		// (3, Length, 4.5m, 1) and (5, Width, 1.8m, 1) become "3#Length#4.5m#1&5#Width#1.8m#1".
		if (params == null) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			CarModelItemParam param = params.get(i);
			sb.append(param.getBelongTo());
			sb.append("#");
			sb.append(param.getName());
			sb.append("#");
			sb.append(param.getValue());
			sb.append("#");
			sb.append(param.getType());
			if (i < (params.size() - 1)) {
				sb.append("&");
			}
		}

		return sb.toString();
	}
	
	private ArrayList<CarModelItemParam> parseParams(String paramJson) {
		// Both null and "" give null, so an empty list saved by serializeParams reads back as
		// null, not as an empty list.
		if (TextUtils.isEmpty(paramJson)) {
			return null;
		}
		
		ArrayList<CarModelItemParam> list = new ArrayList<CarModelItemParam>();
		// An entry begins with its id and ends with its type, so an '&' in a name or value, or a '#'
		// in a value, doesn't split it
		String[] paramArr = paramJson.split("&(?=-?\\d+#)");
		for (int i = 0; i < paramArr.length; i++) {
			String entry = paramArr[i];
			// The id ends at the first '#', the name at the second '#' and the value at the last
			// '#', so a value may hold '#' but a name may not. For "3#Length#4.5m#1" this gives 3,
			// Length, 4.5m and 1. Integer.valueOf throws NumberFormatException if the id or type
			// text is not an integer.
			int idEnd = entry.indexOf('#');
			int nameEnd = entry.indexOf('#', idEnd + 1);
			int valueEnd = entry.lastIndexOf('#');
			CarModelItemParam param = new CarModelItemParam();
			param.setBelongTo(Integer.valueOf(entry.substring(0, idEnd)));
			param.setName(entry.substring(idEnd + 1, nameEnd));
			param.setValue(entry.substring(nameEnd + 1, valueEnd));
			param.setType(Integer.valueOf(entry.substring(valueEnd + 1)));
			list.add(param);
		}
		
		return list;
	}
	
	public ArrayList<CarModelItem> getAll() {
		ArrayList<CarModelItem> list = new ArrayList<CarModelItem>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM CARMODELCOMPARE", null);
		while (cursor.moveToNext()) {
			CarModelItem item = new CarModelItem();
			item.setId(cursor.getString(cursor.getColumnIndex("_id")));
			item.setName(cursor.getString(cursor.getColumnIndex("NAME")));
			item.setPrice(cursor.getString(cursor.getColumnIndex("PRICE")));
			item.setGearbox(cursor.getString(cursor.getColumnIndex("GEARBOS")));
			item.setPicUrl(cursor.getString(cursor.getColumnIndex("PIC")));
			item.setPicCount(cursor.getString(cursor.getColumnIndex("PIC_COUNT")));
			// A NULL PARAMS column yields a null params list on the item.
			item.setParams(parseParams(cursor.getString(cursor.getColumnIndex("PARAMS"))));

			list.add(item);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	public boolean add(CarModelItem item) {
		// Caps the table at nine rows through this method: with nine saved, count() returns 9 and
		// the model is not stored. count opens and closes its own handle before the writable one
		// below is taken.
		if (item == null || count() >= 9) {
			return false;
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Object paramsStr = serializeParams(item.getParams());
		// _id is the table's primary key, so inserting an id that is already saved makes execSQL
		// throw; exists can be checked first. INSERT_TIME records the insertion instant in
		// milliseconds.
		db.execSQL("INSERT INTO CARMODELCOMPARE(_id,NAME,GEARBOS,PRICE,PIC,PIC_COUNT,PARAMS,INSERT_TIME)" + 
				" VALUES(?,?,?,?,?,?,?,?)", new Object[]{item.getId(), item.getName(), item.getGearbox(), item.getPrice(), item.getPicUrl(),
										item.getPicCount(), paramsStr, System.currentTimeMillis()});
		db.close();

		return true;
	}
	
	public boolean exists(String modelId) {
		boolean contains = false;
		// An empty or null id answers false without touching the database. Query errors are
		// printed and also give false.
		if (!TextUtils.isEmpty(modelId)) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("SELECT COUNT(*) FROM CARMODELCOMPARE WHERE _id=?", new String[]{modelId});
				if (cursor.moveToFirst()) {
					int count = cursor.getInt(0);
					if (count > 0) {
						contains = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
		}

		return contains;
	}
	
	public int count() {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM CARMODELCOMPARE", null);
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return count;
	}
	
	public void delete(String modelId) {
		// A null or empty id deletes nothing.
		if (!TextUtils.isEmpty(modelId)) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.execSQL("DELETE FROM CARMODELCOMPARE WHERE _id=?", new Object[]{modelId});
			db.close();
		}
	}
	
	public void clear() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM CARMODELCOMPARE");
		db.close();
	}
}

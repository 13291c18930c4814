/*
 * Converts search history entries to and from the column layout of BBSSearchHistoryTB. On the way
 * in, it adds a timestamp and a pinyin form of the keyword.
 */
package com.android.telberio.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.telberio.model.SearchHistory;
import com.android.telberio.util.PinyinUtils;

class BbsSearchHistoryMapper {
    public static ContentValues toContentValues(SearchHistory history) {
        ContentValues values = new ContentValues();
        values.put("keyword", history.getKeyword());
        // The datetime is taken at conversion time, not from the history object, so each save is
        // stamped with the moment it happens.
        values.put("datetime", System.currentTimeMillis());
        values.put("pinyin", PinyinUtils.toPinyin(history.getKeyword()));
        values.put("type", history.getResultType());
        return values;
    }

    public static SearchHistory fromCursor(Cursor cursor) {
        // Column indexes are looked up by name, so the column order of the query does not matter.
        int keywordIdx = cursor.getColumnIndex("keyword");
        int datetimeIdx = cursor.getColumnIndex("datetime");
        int pinyinIdx = cursor.getColumnIndex("pinyin");
        int typeIdx = cursor.getColumnIndex("type");

        SearchHistory history = new SearchHistory();
        history.setKeyword(cursor.getString(keywordIdx));
        history.setDatetime(cursor.getLong(datetimeIdx));
        history.setPinyin(cursor.getString(pinyinIdx));
        history.setResultType(cursor.getInt(typeIdx));

        return history;
    }
}

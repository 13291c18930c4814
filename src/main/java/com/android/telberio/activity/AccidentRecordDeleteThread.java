/*
 * Deletes one accident record on a worker thread. It removes the record from the database through
 * AccidentRecordDao, deletes the files under the record's data path, and removes the entry from
 * the activity's records list. It then posts a fixed message code to the activity's handler. The
 * index is captured at construction and must still match the list when run starts.
 */
package com.android.telberio.activity;

import com.android.telberio.database.AccidentRecordDao;
import com.android.telberio.model.AccidentRecordData;

class AccidentRecordDeleteThread extends Thread {
    /**
     * 引用的AccidentRecordActivity实例的外部类引用。
     */
    final AccidentRecordActivity activity;
    
    /**
     * 事故档案ListView的索引值。
     */
    private final int index;
    
    /**
     * Default Constructor。
     * 
     * @param activity AccidentRecordActivity实例。
     * @param index 事故档案ListView的索引值。
     */
    AccidentRecordDeleteThread(final AccidentRecordActivity activity, 
                               final int index) {
        super();
        this.activity = activity;
        this.index = index;
    }
    
    /**
     * 线程回调方法。
     */
    public void run() {
        AccidentRecordDao recordDao = 
                AccidentRecordDao.getInstance(activity);
        // The record is fetched before the list entry is removed. It is still needed for the DAO
        // delete and for its data path after the list has shrunk.
        AccidentRecordData record = 
                (AccidentRecordData) activity.records.get(index);
        recordDao.delete(record);
        activity.deleteFiles(record.getRecordDataPath());
        activity.records.remove(index);
        // Sent only after the database, file and list removals, so the handler already sees the
        // shortened list.
        activity.handler.sendEmptyMessage(
                1048580);
    }
}

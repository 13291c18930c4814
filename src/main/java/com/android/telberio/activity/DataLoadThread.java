/*
 * Loads all accident records from AccidentRecordDao on a worker thread and stores the list in a
 * field. It then sends one empty message with a fixed code to the given Handler. Read the list
 * with getData after that message arrives, because before run assigns it the field is null.
 */
package com.android.telberio.activity;

import android.content.Context;
import android.os.Handler;

import com.android.telberio.database.AccidentRecordDao;

import java.util.List;

class DataLoadThread extends Thread {

    /**
     * Activity或者Service。
     */
    private Context context;
    
    /**
     * Handler，负责和数据加载器进行通信。
     */
    private Handler handler;
    
    /**
     * 加载的数据。
     */
    private List data;
    
    /**
     * Default Constructor。
     * @param context Context实例。
     * @param handler Handler实例。
     */
    public DataLoadThread(final Context context, 
    		              final Handler handler) {
        this.context = context;
        this.handler = handler;
    }
    
    /**
     * 加载数据。
     *
     * @return 返回加载的数据。
     */
    private List loadData() {
        AccidentRecordDao recordDao = AccidentRecordDao.getInstance(context);
        return recordDao.getAllRecords();
    }
    
    /**
     * 获取结果数据。
     *
     * @return 返回数据。
     */
    public List getData() {
        return data;
    }
    
    /**
     * 线程体。
     */
    public void run() {
        data = loadData();
        // The message is sent after the assignment, so a getData call made on receipt returns the
        // loaded list.
        handler.sendEmptyMessage(1048577);
    }
}

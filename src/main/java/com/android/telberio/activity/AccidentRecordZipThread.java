/*
 * Packs one accident record's data directory into a zip file in the shared export directory on a
 * worker thread, then tells the activity's handler by message code whether it worked. The archive
 * path is written to the activity's filePath field before zipping, so the handler side can read it
 * once the message arrives.
 */
package com.android.telberio.activity;

import android.content.res.Resources;

import com.android.telberio.R;
import com.android.telberio.model.AccidentRecordData;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.util.ZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class AccidentRecordZipThread extends Thread {
    /**
     * 引用的AccidentRecordActivity实例的外部类引用。
     */
    final AccidentRecordActivity activity;
    
    /**
     * 事故档案ListView的索引值。
     */
    private final int index;
    
    /**
     * 资源对象。
     */
    private final Resources resources;
    
    /**
     * Default Constructor。
     * 
     * @param activity AccidentRecordActivity实例。
     * @param index 事故档案ListView的索引值。
     * @param resources Resources。
     */
    AccidentRecordZipThread(final AccidentRecordActivity activity, 
                            final int index, 
                            final Resources resources) {
        super();
        this.activity = activity;
        this.index = index;
        this.resources = resources;
    }
    
    /**
     * 线程回调方法。
     */
    public void run() {
        try {
            File filePath = 
                    new File(StoragePaths.exportDir);
            // Creates the export folder and any missing parent folders before the archive is
            // written into it.
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            AccidentRecordData record = 
                    (AccidentRecordData) activity.records.get(index);
            String taskDir = record.getRecordDataPath();
            Date date = new Date(record.getTime());
            // The record time becomes a 14-digit stamp from year to second, giving a name of the
            // form label-yyyyMMddHHmmss.zip. A fixed locale keeps the digits independent of the
            // device locale. Two records with the same second produce the same file name.
            SimpleDateFormat mFormat = new SimpleDateFormat(
                    "yyyyMMddHHmmss", 
                    Locale.CHINA);
            String fileTime = mFormat.format(date);
            StringBuilder dirBuilder = new StringBuilder();
            dirBuilder.append(StoragePaths.exportDir);
            dirBuilder.append(File.separator);
            dirBuilder.append(resources.getString(
                    R.string.accident_record_name));
            dirBuilder.append('-');
            dirBuilder.append(fileTime);
            dirBuilder.append(".zip");
            // Assigned before zipping, so it holds the intended path even if zip throws and the
            // failure code is sent instead.
            activity.filePath = dirBuilder.toString();
            ZipUtils.zip(taskDir, activity.filePath);
            // This code is sent only after ZipUtils.zip returns without throwing.
            activity.handler.sendEmptyMessage(1048578);
        } catch (Exception e) {
            // Any exception from folder setup, list access, formatting or zipping lands here and
            // sends this code in place of the success code.
            activity.handler.sendEmptyMessage(
                    1048579);
        }
    }
}

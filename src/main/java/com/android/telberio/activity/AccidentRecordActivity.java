/*
 * Lists accident records and lets the user add, open, delete or upload them. Loading, deleting and
 * zipping for upload each run on a background thread, started after showProgress puts up a wait
 * dialog that the user cannot cancel. The activity's handler receives the load thread's messages.
 * The records and adapter fields are package-private and are not assigned in this class.
 * openEditRecord starts the editor with request code 8192, and a RESULT_OK answer to that code
 * reloads the list. A long press opens a list dialog whose choices go to a listener given that
 * row's position. deleteFiles removes a directory tree depth first.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.AccidentRecordAdapter;
import com.android.telberio.model.AccidentRecordData;
import com.android.telberio.util.AppLog;
import com.android.telberio.view.dialog.ListDialog;

import java.io.File;
import java.util.List;

public class AccidentRecordActivity extends Activity implements OnClickListener,
        OnItemClickListener, OnItemLongClickListener {

    private static final String TAG = AccidentRecordActivity.class.getSimpleName();

    /**
     * 事故记录列表项
     */
    ListView listView;

    /**
     * 加载事故处理历史记录的线程
     */
    DataLoadThread loadThread;

    /**
     * ListView适配器
     */
    AccidentRecordAdapter adapter;

    /**
     * loadThread加载的数据，AccidentRecordData列表
     */
    List records;

    /**
     * 等待对话框
     */
    ProgressDialog progressDialog;

    /**
     * 处理loadThread发送的消息
     */
    Handler handler = new AccidentRecordHandler(this);

    String filePath = null;
    
    /**
     * 加载事故记录
     */
    private void loadRecords() {
        // Every load creates a new dialog and a new thread, including reloads after the editor
        // returns.
        showProgress(getResources().getString(R.string.data_load_wait));
        loadThread = new DataLoadThread(this, handler);
        loadThread.start();
    }

    /**
     * 显示弹出菜单
     * 
     * @param position
     *            当前选中的ListView项
     */
    private void showOptionsMenu(int position) {
        String[] titles = getResources().getStringArray(
                R.array.accident_record_activity_item_long_click);
        ListDialog dialog = new ListDialog(this, "", titles);
        // The listener receives the dialog and the long-pressed position, so the chosen action
        // applies to that row.
        dialog.setOnItemClickListener(new AccidentRecordItemClickListener(this, dialog, position));
        dialog.show();
    }

    /**
     * 打开编辑记录界面
     * 
     * @param record 需要编辑的记录，对于新添加界面传null即可
     */
    final void openEditRecord(AccidentRecordData record) {
        Intent intent = new Intent(this, EditRecordActivity.class);
        intent.putExtra("accident_record", record);
        // 8192 is the request code that onActivityResult checks before it reloads.
        startActivityForResult(intent, 8192);
    }

    /**
     * 显示等待对话框
     * 
     * @param message 显示的提示信息
     */
    private void showProgress(String message) {
        // Each call replaces the progressDialog field, so dismissProgress can only close the most
        // recently shown dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        // With both cancel paths turned off, neither back nor an outside tap closes the dialog. It
        // goes away only through dismissProgress.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Since the user cannot cancel the dialog, this listener runs only when cancel() is called
        // on it in code.
        progressDialog.setOnCancelListener(new AccidentRecordCancelListener(
                this));
        progressDialog.show();
    }

    /**
     * 初始化按钮
     */
    private void initButtons() {
        ImageButton button = (ImageButton) findViewById(R.id.titlebar_closebutton);
        button.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.titlebar_title_view);
        textView.setText(R.string.activity_accident_record_title);

        View button2 = findViewById(R.id.titlebar_confirm_button);
        button2.setVisibility(View.GONE);
    }

    /**
     * 删除指定的记录，实际的操作在删除线程中实现
     * 
     * @param position 要删除的记录在列表中的位置
     */
    final void deleteRecord(int position) {
        // The dialog is shown before the thread starts, so it is already on screen while the
        // thread works.
        showProgress(getResources().getString(R.string.activity_accident_delete_message));
        new AccidentRecordDeleteThread(this, position).start();
    }

    /**
     * 删除指定文件夹下的所有文件
     * 
     * @param folderPath 要删除的文件目录
     */
    final void deleteFiles(String folderPath) {
        AppLog.logDebug(TAG, "deleteFiles dir=" + folderPath);
        // A null or empty path returns at once, which also stops the recursion on such input.
        if (folderPath == null || folderPath.length() <= 0)
            return;

        File delFile = new File(folderPath);
        // Children are removed before their parent because File.delete does not remove a directory
        // that still has entries.
        if (delFile.isDirectory()) {
            String[] files = delFile.list();
            for (int i = 0; i < files.length; i++) {
                // Each child path is built as folderPath, then the separator, then the name. For
                // example, folder a/b with child c gives a/b/c.
                deleteFiles(new StringBuilder(folderPath).append(File.separator)
                        .append(files[i]).toString());
            }
        }
        // This runs for plain files, and for directories after their contents. Its boolean result
        // is not checked.
        delFile.delete();
    }

    /**
     * 事故记录列表
     */
    private void initListView() {
        View addButton = findViewById(R.id.add_accident_record);
        addButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.accident_records_list);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * 上传指定的事故记录
     * 
     * @param position 要上传的记录在列表中的位置
     */
    final void uploadRecord(int position) {
        Resources resources = getResources();
        showProgress(resources.getString(R.string.activity_accident_upload_message));
        // The zip thread receives the Resources object already fetched here, along with the
        // position.
        new AccidentRecordZipThread(this, position, resources).start();
    }

    final void dismissProgress() {
        // Does nothing when no dialog was ever shown or the dialog is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from any other request code or result code are ignored. A RESULT_OK from the
        // editor reloads the whole list behind a new wait dialog.
        if (resultCode == RESULT_OK
                && requestCode == 8192) {
            loadRecords();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.add_accident_record:
                // Passing null opens the editor for a new record.
                openEditRecord(null);
            break;
        case R.id.titlebar_closebutton:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accident_record);

        initButtons();
        initListView();
        // Loading starts right after the views are set up, so the wait dialog covers the first
        // display.
        loadRecords();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Taps are ignored until records is filled. The position indexes records directly, so
        // records must be in the same order as the list rows.
        if (records != null) {
            openEditRecord((AccidentRecordData)records.get(position));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        showOptionsMenu(position);
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

}

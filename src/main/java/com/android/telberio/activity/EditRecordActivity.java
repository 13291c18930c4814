/*
 * Edits one accident record in a two-tab pager. The record is either taken from the launching
 * intent or created here with its own timestamped storage folder. onCreate builds the title bar,
 * then the record, then the pager, so the record is in place before the pager adapter and page
 * listener are attached; other classes can reach it through getAccidentRecord. The on-screen back
 * button and the hardware back key both open the same three-button dialog instead of closing
 * directly. saveRecord writes the record through the shared DAO and reports the outcome in a
 * toast.
 */
package com.android.telberio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.database.AccidentRecordDao;
import com.android.telberio.model.AccidentRecordData;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.view.dialog.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EditRecordActivity extends FragmentActivity implements View.OnClickListener
{
    /**
     * Record being edited; never null after initData, because a missing intent extra is replaced
     * by a new record.
     */
    private AccidentRecordData accidentRecord;
    /**
     * True when initData created the record here, false when it arrived as the intent extra.
     */
    private boolean newRecord = true;
    private ViewPager viewPager;
    Button firstTabButton;
    Button secondTabButton;
    private AccidentRecordDao recordDao;
    /**
     * Display density, read from the default display's metrics during onCreate.
     */
    float density;
    int currentPage;

    private void initTitleBar()
    {
        ImageButton backButton = (ImageButton) findViewById(R.id.back);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.edit_accident_title);
        Button button = (Button) findViewById(R.id.push_test);
        button.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
    }

    /**
     * onClick maps first_tab to page 0 and second_tab to page 1. The pager adapter is built on the
     * support fragment manager, and the page listener receives this activity.
     */
    private void initViews()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

        firstTabButton = (Button) this.findViewById(R.id.first_tab);
        secondTabButton = (Button) this.findViewById(R.id.second_tab);
        firstTabButton.setOnClickListener(this);
        secondTabButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new TwoTabPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new EditRecordPageChangeListener(this));
    }

    private void initData()
    {
        recordDao = AccidentRecordDao.getInstance(this);
        accidentRecord = (AccidentRecordData) getIntent().getSerializableExtra("accident_record");
        // No extra means a new record: it gets the current time and a folder under
        // StoragePaths.accidentDir named by that time as yyyyMMddHHmmss, fourteen digits from year
        // down to second.
        if (accidentRecord == null)
        {
            accidentRecord = new AccidentRecordData();

            long time = System.currentTimeMillis();
            accidentRecord.setTime(time);
            Date date = new Date(time);
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String dateString = simpleFormat.format(date);
            String recordPath = StoragePaths.accidentDir + File.separator + dateString;
            File recordDirFile = new File(recordPath);
            // mkdirs also creates any missing parent folders, so accidentDir itself need not exist
            // yet.
            if (!recordDirFile.exists())
            {
                recordDirFile.mkdirs();
            }
            accidentRecord.setRecordDataPath(recordPath);

            newRecord = true;
        } else
        {
            newRecord = false;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
    }

    /**
     * Both back paths land here. The positive, negative and neutral buttons each get a listener
     * holding this activity and the dialog.
     */
    private void showCancelDialog()
    {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessageResource(R.string.edit_accident_cancel_dialog_message)
            .showTitle(R.string.attention)
            .setPositiveButton(getString(R.string.edit_accident_cancel_dialog_save),
                new EditRecordSaveListener(this, dialog))
            .setNegativeButton(getString(R.string.edit_accident_cancel_dialog_cancel),
                new EditRecordCancelExitListener(this, dialog))
            .setNeutralButton(getString(R.string.cancel), new EditRecordCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Requires initData to have set recordDao. A toast reports either result of the save. The
     * method is package-private, so other classes in this package can call it.
     */
    final void saveRecord()
    {
        boolean saveResult = recordDao.save(accidentRecord);
        if (saveResult == true)
        {
            Toast.makeText(this, R.string.save_record_succeed, Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(this, R.string.save_record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @return the accidentRecord
     */
    public AccidentRecordData getAccidentRecord()
    {
        return accidentRecord;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 高16位非零时表示请求由Fragment发起
        int key = requestCode >> 16;
        // Worked case: requestCode 0x10005 gives key 1 and is passed to super, which routes it to
        // the requesting fragment. A plain code such as 5 gives key 0, and that result is dropped
        // here.
        if (key != 0)
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.back:
            showCancelDialog();
            break;
        case R.id.first_tab:
            viewPager.setCurrentItem(0);
            break;
        case R.id.second_tab:
            viewPager.setCurrentItem(1);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_accident);
        initTitleBar();
        initData();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key, so the default finish does not run and the dialog
        // decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Umeng page tracking: this call pairs with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

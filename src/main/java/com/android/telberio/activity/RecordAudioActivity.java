/*
 * Records microphone audio into a file path supplied by the caller and reports RESULT_OK or
 * RESULT_CANCELED. start packs the path into the filePath extra and launches this activity from a
 * fragment for a result; onCreate reads it back before wiring the views. The record and stop
 * buttons swap visibility and drive a MediaRecorder plus an on-screen Chronometer. Three flags
 * hold the state: recording while the recorder runs, hasRecorded once any recording has started,
 * and saved after the user saves. The back key and the title's left button apply the same rule: a
 * confirmation dialog while recording or when an unsaved recording exists, and otherwise cancel
 * and finish.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.util.AppLog;
import com.android.telberio.view.dialog.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public class RecordAudioActivity extends Activity implements View.OnClickListener {

    /**
     * 停止按钮
     */
    private Button stopButton;

    /**
     * 录音按钮
     */
    private Button recordButton;

    private Chronometer timer;

    private MediaRecorder recorder;

    /**
     * Replaced by readFilePath; it is the file that setOutputFile writes to.
     */
    String filePath = "";

    /**
     * True from the start of startRecording until stopRecording, and reset if prepare fails.
     */
    boolean recording = false;

    private boolean saved = false;

    private boolean hasRecorded = false;

    /**
     * Bundle 中读取文件路径
     */
    private void readFilePath() {
        Intent intent = getIntent();
        // getExtras is dereferenced directly, so the activity must be launched with extras, as
        // start does.
        filePath = intent.getExtras().getString("filePath");
    }

    /**
     * 显示对话框
     * 
     * @param messsageId 提示内容的资源ID
     */
    private void showConfirmDialog(int messsageId) {
        // 弹出是否保存对话框
        MessageDialog dialog = new MessageDialog(this);
        // Confirm goes to RecordAudioConfirmListener and cancel to RecordAudioDiscardListener;
        // both get the dialog so they can close it.
        dialog.setMessageResource(messsageId)
                .showTitle(R.string.prompt_title)
                .setPositiveButton(getString(R.string.io_confirm),
                        new RecordAudioConfirmListener(this, dialog))
                .setNegativeButton(getString(R.string.btn_cancel),
                        new RecordAudioDiscardListener(this, dialog));
        dialog.show();
    }

    public static void start(Context context, Fragment fragment, String filePath, int requestCode) {
        Intent intent = new Intent(context, RecordAudioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        intent.putExtras(bundle);
        // The result is delivered to the fragment's onActivityResult with requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    private void initTitleBar() {
        ImageButton btnReturn = (ImageButton) findViewById(R.id.btnTitleLeft);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        Button btnSave = (Button) findViewById(R.id.btnTitleRight);

        tvTitle.setText(R.string.record_audio_title);
        // The right title button acts as Save in this screen.
        btnSave.setText(R.string.record_audio_save);

        btnReturn.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    private void initViews() {
        stopButton = (Button) findViewById(R.id.stopBtn);
        recordButton = (Button) findViewById(R.id.recordBtn);
        timer = (Chronometer) findViewById(R.id.time);

        recordButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // 设置录音状态
        recording = true;
        // 创建录音对象
        recorder = new MediaRecorder();
        // MediaRecorder needs the source and output format set before the output file and encoder,
        // and all of them before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(filePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

        // 准备录音
        try {
            recorder.prepare();
        } catch (IOException e) {
            // On a prepare failure the recorder is released and cleared, recording is reset, and
            // hasRecorded is left unchanged.
            AppLog.logDebug("RecordAudioActivity", "prepare() failed");
            recorder.release();
            recorder = null;
            recording = false;
            return;
        }

        // 开始录音
        recorder.start();
        // Resetting the base to the current elapsed time makes the chronometer count from zero for
        // each recording.
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();

        // 录音已经开始
        hasRecorded = true;
    }

    final void stopRecording() {
        // With no recorder running, only the flag is reset, so calling this when idle does not
        // touch MediaRecorder.
        if (recorder != null) {
            // stop comes before release, following MediaRecorder's lifecycle.
            recorder.stop();
            timer.stop();
            recorder.release();
            recorder = null;
        }

        recording = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.stopBtn:
            // 停止录音
            stopRecording();
            recordButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            break;
        case R.id.recordBtn:
            // 录音开始
            startRecording();
            recordButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
            break;
        case R.id.btnTitleLeft:
            // The dialog text tells apart a recording that is still running from a finished
            // recording that has not been saved.
            if (recording) {
                // 弹出是否保存并关闭对话框
                showConfirmDialog(R.string.record_audio_back_with_recording);
            } else if (!saved && hasRecorded) {
                // 弹出是否保存并关闭对话框
                showConfirmDialog(R.string.record_audio_back_without_recording);
            } else {
                // 直接关闭页面
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
            break;
        case R.id.btnTitleRight:
            // Saving while recording stops the recorder first, then returns RESULT_OK.
            if (recording) {
                // 关闭录音器，提示保存成功，并关闭页面
                stopRecording();
                saved = true;
                Toast.makeText(this, R.string.record_audio_saved,
                        Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // With nothing recorded, only a long toast is shown and the screen stays open.
                if (!hasRecorded) {
                    Toast.makeText(this, R.string.record_audio_none_record,
                            Toast.LENGTH_LONG).show();
                } else {
                    // 直接保存，提示保存成功，并关闭页面
                    saved = true;
                    Toast.makeText(this, R.string.record_audio_saved,
                            Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

        // The save case has no break and falls into default, which does nothing.
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_record_audio);

        // The path is read first so it is set before any recording can start.
        readFilePath();
        initTitleBar();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is fully handled here and returns true, so the default finish never runs;
        // the dialog or the explicit finish decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (recording) {
                // 弹出是否保存并关闭对话框
                showConfirmDialog(R.string.record_audio_back_with_recording);
            } else if (!saved && hasRecorded) {
                // 弹出是否保存并关闭对话框
                showConfirmDialog(R.string.record_audio_back_without_recording);
            } else {
                // 直接关闭页面
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
            result = true;
        } else {
            // Every other key keeps the default Activity handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

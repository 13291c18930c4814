/*
 * Lets the user change their password. checkInput validates the three fields in order. done then
 * runs a ModifyPasswordRequest as a NetTask on a new thread with request code 1, behind a progress
 * dialog the user cannot cancel. onSuccess or onFailure closes that dialog and reports the
 * outcome: success closes the screen, and an error leaves it open for another try.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.ModifyPasswordRequest;
import com.android.telberio.cache.FileCache;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.parser.ChangePwdParser;
import com.umeng.analytics.MobclickAgent;

public class ChangePasswordActivity extends Activity implements
        View.OnClickListener, NetTaskListener {
    private EditText oldPswEt;
    private EditText newPswEt;
    private EditText confirmPswEt;
    private Button done;
    
    private NetTask mTask;
    private boolean mLoading = false;
    private ProgressDialog mProgressDialog;
    
    private void initTitleBar() {
        final LinearLayout close = (LinearLayout) findViewById(R.id.btn_title_bar_left_close);
        final TextView title = (TextView) findViewById(R.id.txt_title_bar);
        // This local done is the title-bar button and is only hidden; the done field bound in
        // initViews is the form's own button.
        final Button done = (Button) findViewById(R.id.btn_title_bar_right);
        title.setText(R.string.activity_title_change_password);
        done.setVisibility(View.GONE);
        close.setOnClickListener(this);
    }
    
    private void initViews() {
        oldPswEt = (EditText) findViewById(R.id.txt_old_psw);
        newPswEt = (EditText) findViewById(R.id.txt_new_psw);
        confirmPswEt = (EditText) findViewById(R.id.txt_confirm_psw);
        done = (Button) findViewById(R.id.btn_done);
        done.setOnClickListener(this);
    }
    
    private void done() {
        if (!mLoading) {
            if (checkInput()) {
                mLoading = true;
                //show progress dialog
                mProgressDialog = ProgressDialog.show(this, null, 
                        getString(R.string.activity_change_password_waiting),
                        true, false);
                String oldPsw = oldPswEt.getText().toString();
                String newPsw = newPswEt.getText().toString();
                ModifyPasswordRequest request = new ModifyPasswordRequest(oldPsw, newPsw);
                request.setCache(new FileCache(false));
                // Request code 1 must match the checks in onSuccess and onFailure.
                mTask = new NetTask(this, request, 1);
                mTask.setListener(this);
                new Thread(mTask).start();
                
                mLoading = false;
            }
        }
    }
    
    /**
     * Applies the rules in order and shows a toast only for the first one that fails, returning
     * false. Both passwords must be 4 to 20 characters inclusive, and the confirmation is compared
     * only after the new password passes. Example: old "abc" (length 3) fails at the old-length
     * check before the new password is examined.
     */
    private boolean checkInput() {
        boolean result = false;
        
        String oldPsw = oldPswEt.getText().toString();
        String newPsw = newPswEt.getText().toString();
        String confirmPsw = confirmPswEt.getText().toString();
        
        if (TextUtils.isEmpty(oldPsw)) {
            Toast.makeText(this, R.string.activity_change_password_error_old_psw,
                    Toast.LENGTH_SHORT).show();
        } else if (oldPsw.length() < 4 || oldPsw.length() > 20) {
            Toast.makeText(this, R.string.activity_change_password_error_old_psw_hint,
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPsw)) {
            Toast.makeText(this, R.string.activity_change_password_error_new_psw,
                    Toast.LENGTH_SHORT).show();
        } else if (newPsw.length() < 4 || newPsw.length() > 20) {
            Toast.makeText(this, R.string.activity_change_password_error_new_psw_hint,
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(confirmPsw)) {
            Toast.makeText(this, R.string.activity_change_password_error_confirm_psw,
                    Toast.LENGTH_SHORT).show();
        } else if (!newPsw.equals(confirmPsw)) {
            Toast.makeText(this, R.string.activity_change_password_error_confirm_psw_equal,
                    Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_password);
        
        initTitleBar();
        initViews();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves both the form's done button and the title-bar close control, which
        // finishes without saving.
        switch (v.getId()) {
        case R.id.btn_done:
            done();
            break;
        case R.id.btn_title_bar_left_close:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onSuccess(int requestCode, BaseNetEngine engine) {
        // Handled only while the dialog from done is showing; nulling it afterwards turns any
        // later callback into a no-op.
        if (requestCode == 1 && mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            
            ChangePwdParser parser = (ChangePwdParser) engine.getResultData();
            String tip = parser.getErrorTip();
            // A non-zero error code shows the server tip, or the generic error when the tip is
            // empty, and keeps the screen open. Code 0 shows the tip, or the success text when the
            // tip is empty, and then finishes.
            if (parser.getErrorCode() != 0) {
                if (TextUtils.isEmpty(tip)) {
                    Toast.makeText(this, R.string.activity_change_password_error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (TextUtils.isEmpty(tip)) {
                    Toast.makeText(this, R.string.activity_change_password_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        }
    }

    @Override
    public void onFailure(int requestCode) {
        // Uses the same dialog guard as onSuccess, so only the first callback of the two is
        // handled.
        if (requestCode == 1 && mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            
            Toast.makeText(this, R.string.activity_change_password_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(int requestCode) {
    }
}

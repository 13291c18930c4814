/*
 * Registers a new account from a phone number and a password typed twice. The three fields share
 * one UserRegisterTextWatcher and the register button starts disabled. attemptRegister rechecks
 * all inputs, shows a progress dialog and runs a UserRegisterEngine as a NetTask with id 1 on a
 * new thread. On a zero error code the returned user info is saved and RESULT_OK goes back to the
 * caller.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.model.UserInfo;
import com.android.telberio.parser.UserRegisterResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.UserRegisterEngine;
import com.android.telberio.cache.FileCache;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.FormatChecker;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用程序注册帐号的界面。
 */
public class UserRegisterActivity extends Activity implements
		View.OnClickListener, NetTaskListener {

	/** 帐号信息输入框 */
	private EditText phoneInput;
	/** 密码输入框 */
	private EditText passwordInput;
	/** 确认密码输入框 */
	private EditText confirmInput;
	/** 注册提交按钮 */
	Button registerButton;
	/** 处于注册过程中的标识 */
	private boolean registering = false;
	/** 注册过程中的进度框 */
	private ProgressDialog progressDialog;
	/** 注册任务 */
	private NetTask registerTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be removed before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_register);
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

	/**
	 * 初始化界面。
	 */
	private void initViews() {
		findViewById(R.id.back_button).setOnClickListener(
				this);
		TextView titleView = (TextView) findViewById(R.id.title);
		Button rightButton = (Button) findViewById(R.id.right_button);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		passwordInput = (EditText) findViewById(R.id.et_register_password);
		confirmInput = (EditText) findViewById(R.id.et_confirm_password);
		registerButton = (Button) findViewById(R.id.btn_register);

		titleView.setText(R.string.regist_title);
		rightButton.setVisibility(View.GONE);
		registerButton.setOnClickListener(this);

		UserRegisterTextWatcher registerTextWatcher = new UserRegisterTextWatcher(
				this);
		phoneInput.addTextChangedListener(registerTextWatcher);
		passwordInput.addTextChangedListener(registerTextWatcher);
		confirmInput.addTextChangedListener(registerTextWatcher);
		// Starts disabled; attemptRegister rechecks everything, so an enabled button cannot skip
		// validation.
		registerButton.setEnabled(false);
	}

	/**
	 * 检查输入的帐号注册信息是否符合规则，包括是否为空，密码是否合法等。
	 * 
	 * @return 帐号信息是否合法
	 */
	final boolean checkInputs(boolean isShowToast) {
		// Rules run in order and only the first failure toasts: phone empty or invalid, password
		// empty, confirmation empty, password length outside 4 to 20, then mismatch. A password
		// "abcd" with confirmation "abce" passes the length rule and fails only on the last check.
		boolean valid = false;
		String phone = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		String confirm = confirmInput.getText().toString();
		if (TextUtils.isEmpty(phone) || !FormatChecker.isValidAccount(phone)) {
			if (isShowToast) {

				Toast.makeText(this, R.string.accout_format_error,
						Toast.LENGTH_SHORT).show();
			}
		} else if (TextUtils.isEmpty(password)) {
			if (isShowToast) {

				Toast.makeText(this, R.string.password_is_not_empty,
						Toast.LENGTH_SHORT).show();
			}
		} else if (TextUtils.isEmpty(confirm)) {
			if (isShowToast) {

				Toast.makeText(this, R.string.confirm_password_is_not_empty,
						Toast.LENGTH_SHORT).show();
			}
		} else if (password.length() < 4 || password.length() > 20) {
			if (isShowToast) {

				Toast.makeText(this, R.string.password_length_limit,
						Toast.LENGTH_SHORT).show();
			}
		} else if (!password.equals(confirm)) {
			if (isShowToast) {

				Toast.makeText(this, R.string.password_are_not_the_same,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 提交注册请求。
	 */
	private void attemptRegister() {
		// The flag blocks a second submission while one is running.
		if (registering || !checkInputs(true))
			return;
		registering = true;
		// Indeterminate and not cancelable (last argument false), so the dialog stays up until a
		// callback dismisses it.
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.registering), true, false);
		String phone = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		UserRegisterEngine engine = new UserRegisterEngine(phone, password);
		engine.setCache(new FileCache(false));
		registerTask = new NetTask(this, engine, 1);
		registerTask.setListener(this);
		new Thread(registerTask).start();
	}

	@Override
	public void onSuccess(int taskId, BaseNetEngine engine) {
		// The result is handled only for id 1 while the dialog shows; the flag is reset inside
		// this block.
		if (taskId == 1 && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
			registering = false;
			UserRegisterResultData result = (UserRegisterResultData) engine
					.getResultData();
			String msg = result.getErrorTip();
			if (result.getErrorCode() != 0) {
				if (TextUtils.isEmpty(msg)) {
					Toast.makeText(this, R.string.register_failure,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				UserInfo.save(this, result.getUserInfo());
				// On success the server's tip, when present, replaces the default success text.
				if (TextUtils.isEmpty(msg)) {
					Toast.makeText(this, R.string.register_success,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				}
				// RESULT_OK lets UserLoginActivity close itself too, since the user is already
				// saved.
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onFailure(int taskId) {
		// A failed request shows the generic failure toast and allows a new attempt.
		if (taskId == 1 && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
			registering = false;
			Toast.makeText(this, R.string.register_failure,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel(int taskId) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.btn_register:
			attemptRegister();
			break;
		}
	}
}

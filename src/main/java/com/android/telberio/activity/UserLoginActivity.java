/*
 * Signs a user in with account and password. The login button starts disabled and both fields
 * share one UserLoginTextWatcher; attemptLogin rechecks the inputs and runs a UserLoginEngine as a
 * NetTask with id 1 on a new thread, behind a cancelable progress dialog. The NetTaskListener
 * callbacks handle the outcome: on success the returned user info is saved, and by returnMode the
 * screen either opens the member center or returns RESULT_OK. Registration is started for a
 * result, and its RESULT_OK ends this screen the same way.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.android.telberio.parser.UserLoginResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.UserLoginEngine;
import com.android.telberio.cache.FileCache;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.FormatChecker;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用程序登录界面。
 */
public class UserLoginActivity extends Activity implements
		View.OnClickListener, NetTaskListener {

	/** 启动注册界面时的请求码 */
	private final int requestCode = 1111;

	/** 返回上一个界面参数：0 进入会员中心，1 返回结果 */
	private int returnMode = 1;

	/** 登录帐号输入框 */
	private EditText accountInput;
	/** 登录密码输入框 */
	private EditText passwordInput;
	/** 登录按钮 */
	Button loginButton;
	/** 处于登录过程中的标识 */
	boolean loginInProgress = false;
	/** 登录过程中的进度框 */
	private ProgressDialog progressDialog;
	/** 登录任务 */
	NetTask loginTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_login);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// A "SignIn" event is logged on every resume, not once per login.
		MobclickAgent.onEvent(this, "SignIn");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 注册帐号完成后返回本页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/* 根据返回值和请求码 */
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			// The parameter shadows the field, so this.requestCode is the 1111 used to start
			// registration. UserRegisterActivity saves the user before returning RESULT_OK, so no
			// login is needed afterwards.
			if (returnMode == 0) {
				Intent localIntent = new Intent(this, UserCenterActivity.class);
				startActivity(localIntent);
			}
			finish();
		}
	}

	/**
	 * 初始化界面。
	 */
	private void initViews() {
		findViewById(R.id.back_button).setOnClickListener(
				this);
		TextView titleView = (TextView) findViewById(R.id.title);
		Button registBtn = (Button) findViewById(R.id.right_button);
		accountInput = (EditText) findViewById(R.id.et_account);
		passwordInput = (EditText) findViewById(R.id.et_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		TextView forgetPwdTextView = (TextView) findViewById(R.id.tv_forget_pwd);

		titleView.setText(R.string.login);
		registBtn.setVisibility(View.VISIBLE);
		registBtn.setText(R.string.regist);
		registBtn.setOnClickListener(this);
		// Starts disabled; attemptLogin still rechecks the inputs, so enabling the button cannot
		// skip validation.
		loginButton.setEnabled(false);
		loginButton.setOnClickListener(this);
		forgetPwdTextView.setOnClickListener(this);

		UserLoginTextWatcher loginTextWatcher = new UserLoginTextWatcher(this);
		accountInput.addTextChangedListener(loginTextWatcher);
		passwordInput.addTextChangedListener(loginTextWatcher);
	}

	/**
	 * 检查输入的帐号信息是否符合规则，包括是否为空，密码是否合法等。
	 * 
	 * @return 帐号信息是否合法
	 */
	final boolean checkInputs(boolean isShowToast) {
		// The account must pass FormatChecker.isValidAccount, and the password must be 4 to 20
		// characters inclusive: "abc" fails and "abcd" passes. Only the first failing rule toasts,
		// and with isShowToast false the check is silent.
		boolean valid = false;
		String user = accountInput.getText().toString();
		String pwd = passwordInput.getText().toString();
		if (!FormatChecker.isValidAccount(user)) {

			if (isShowToast) {

				Toast.makeText(this, R.string.accout_format_error,
						Toast.LENGTH_SHORT).show();
			}
		} else if (!TextUtils.isEmpty(pwd) && pwd.length() >= 4
				&& pwd.length() <= 20) {
			valid = true;
		} else if (isShowToast) {

			Toast.makeText(this, R.string.password_length_limit,
					Toast.LENGTH_SHORT).show();
		}
		return valid;
	}

	/**
	 * 执行登录过程。
	 */
	private void attemptLogin() {
		// The flag stops a second tap from starting a parallel login while one runs.
		if (loginInProgress || !checkInputs(true))
			return;
		loginInProgress = true;
		progressDialog = createProgressDialog();
		progressDialog.show();
		String user = accountInput.getText().toString();
		String pwd = passwordInput.getText().toString();
		UserLoginEngine engine = new UserLoginEngine(user, pwd);
		engine.setCache(new FileCache(false));
		// Id 1 is the value onSuccess and onFailure test for.
		loginTask = new NetTask(this, engine, 1);
		loginTask.setListener(this);
		new Thread(loginTask).start();
	}

	/**
	 * 生成登录过程中的进度框。
	 * 
	 * @return 进度框实例
	 */
	private ProgressDialog createProgressDialog() {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage(getString(R.string.logining));
		// Cancelable by the back key; what a cancel does to the running task is left to
		// UserLoginCancelListener.
		progressDialog.setCancelable(true);
		progressDialog.setIndeterminate(true);
		progressDialog.setOnCancelListener(new UserLoginCancelListener(this));
		return progressDialog;
	}

	@Override
	public void onSuccess(int taskId, BaseNetEngine engine) {
		// loginInProgress is cleared for id 1 even if the dialog was cancelled. The result is only
		// handled while the dialog still shows, so a login that finishes after a cancel is not
		// saved.
		if (taskId == 1)
			loginInProgress = false;
		if (taskId == 1 && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
			UserLoginResultData result = (UserLoginResultData) engine.getResultData();
			if (result.getErrorCode() != 0) {
				String msg = result.getErrorTip();
				if (TextUtils.isEmpty(msg)) {
					Toast.makeText(this, R.string.server_return_error,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				UserInfo.save(this, result.getUserInfo());
				Toast.makeText(this, R.string.login_success,
						Toast.LENGTH_SHORT).show();
				// Mode 0 replaces this screen with the member center; mode 1 returns RESULT_OK to
				// the caller.
				if (returnMode == 0) {
					Intent localIntent = new Intent(this,
							UserCenterActivity.class);
					startActivity(localIntent);
					finish();
				} else if (returnMode == 1) {
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}

	@Override
	public void onFailure(int taskId) {
		// Clears the flag the same way as onSuccess; the error toast appears only if the dialog is
		// still showing.
		if (taskId == 1)
			loginInProgress = false;
		if (taskId == 1 && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
			Toast.makeText(this, R.string.server_return_error,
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
		case R.id.right_button:
			Intent registIntent = new Intent(this, UserRegisterActivity.class);
			// Started for a result so onActivityResult can close this screen after a sign-up.
			startActivityForResult(registIntent, requestCode);
			break;
		case R.id.btn_login:
			attemptLogin();
			break;
		case R.id.tv_forget_pwd:
			Intent remindIntent = new Intent(this, ResetPasswordActivity.class);
			startActivity(remindIntent);
			break;
		}
	}
}

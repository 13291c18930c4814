/*
 * Collects a phone number and sends a password-reset request. The submit button starts disabled,
 * and an OnTextChangeWatcher built with this activity is attached to the phone field. Tapping
 * submit checks the number and asks for confirmation in a two-button dialog whose listeners get
 * the activity and the dialog. submit starts a type-1 NetTask on a new thread behind a progress
 * dialog, and the callbacks close that dialog and report the outcome by toast or dialog. When the
 * server returns a phone number, the dialog offers to open it through OpenUriClickListener.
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
import com.android.telberio.model.ResetPwdResultModel;
import com.android.telberio.parser.ResetPwdResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.ResetPasswordRequest;
import com.android.telberio.cache.FileCache;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.FormatChecker;
import com.android.telberio.view.dialog.MessageDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 密码重置
 * 
 */
public class ResetPasswordActivity extends Activity implements
		View.OnClickListener, NetTaskListener {

	private EditText phoneInput;

	Button submitButton;
	private ProgressDialog progressDialog;

	/**
	 * Reference to the running request, which is started on its own thread.
	 */
	private NetTask requestTask;

	// 提交重置密码请求过程中的，防止重复提交的状态量.
	private boolean submitting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reset_password);

		initViews();
	}

	private void initViews() {
		// 标题栏设置
		findViewById(R.id.top_back_btn).setOnClickListener(this);
		TextView topTitleText = (TextView) findViewById(R.id.top_title_txt);
		Button topRightButton = (Button) findViewById(R.id.right_btn);
		phoneInput = (EditText) findViewById(R.id.reset_phone_input);
		submitButton = (Button) findViewById(R.id.submit_button);

		topTitleText.setText(R.string.title_reset_password);
		topRightButton.setVisibility(View.GONE);

		submitButton.setOnClickListener(this);

		// 默认禁用提交按钮
		submitButton.setEnabled(false);
		OnTextChangeWatcher watcher = new OnTextChangeWatcher(this);
		phoneInput.addTextChangedListener(watcher);
	}

	/**
	 * Single-button notice, used when the response carries no phone number.
	 */
	private void showSimpleDialog(String msg, String buttonStr) {
		ResetPasswordDialog dialog = new ResetPasswordDialog(this, this);
		dialog.setMessage(msg);
		dialog.setTitle(getString(R.string.common_dialog_title));
		dialog.setButton(buttonStr, new ResetPasswordDialogCancelListener(this, dialog));
		dialog.show();
	}

	private void showTwoButtonDialog(String msg, String leftButton,
			String rightButton) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessage(msg).showTitle(R.string.common_dialog_title);
		// A null or blank label leaves out that button, so passing "" gives a dialog without it.
		if (leftButton != null && !leftButton.trim().equals("")) {
			dialog.setPositiveButton(leftButton, new ResetPasswordConfirmListener(
					this, dialog));
		}
		if (rightButton != null && !rightButton.trim().equals("")) {
			dialog.setNegativeButton(rightButton, new ResetPasswordNegativeListener(this, dialog));
		}
		dialog.show();
	}

	/**
	 * Positive button opens uri; negative dismisses through the cancel listener.
	 */
	private void showCallbackDialog(String msg, String leftButton,
			String rightButton, String uri) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessage(msg).showTitle(R.string.common_dialog_title);
		dialog.setPositiveButton(leftButton, new OpenUriClickListener(
				this, uri));
		dialog.setNegativeButton(rightButton,
				new ResetPasswordCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * 对本页面输入的手机号码进行合法性检验，当检验不合法时，会给出相应的提示。
	 * 
	 * @param showToast
	 *            当手机号码不合法时，是否显示提示信息。
	 * @return 输入的手机号码合法则返回true; 不合法则返回false。
	 */
	final boolean validatePhone(boolean showToast) {
		String phone = phoneInput.getText().toString();
		// With showToast false, callers can test the current text quietly, without a message.
		if (!FormatChecker.isValidPhone(phone)) {
			if (showToast) {
				Toast.makeText(this, R.string.common_invalid_phone, Toast.LENGTH_SHORT)
						.show();
			}
			return false;
		}
		return true;
	}

	/**
	 * 对输入的手机号进行检验，并提交重置密码请求。
	 */
	final void submit() {
		// submitting is set and cleared within this one call, so it only blocks re-entry while the
		// method runs. During the request itself, the non-cancelable progress dialog is what stops
		// further taps.
		if (submitting)
			return;
		submitting = true;

		boolean validateFlag = true;
		String phone = phoneInput.getText().toString();
		// The number is checked again here, apart from any earlier validatePhone call.
		if (!FormatChecker.isValidPhone(phone)) {
			Toast.makeText(this, R.string.common_invalid_phone, Toast.LENGTH_SHORT)
					.show();
			validateFlag = false;
		}
		if (validateFlag) {
			// The last two arguments make it indeterminate and not cancelable, so back cannot
			// dismiss it while the request runs.
			progressDialog = ProgressDialog.show(this, null,
					getString(R.string.common_connecting), true, false);
			ResetPasswordRequest engine = new ResetPasswordRequest(phone);
			engine.setCache(new FileCache(false));

			// The tag 1 is what onSuccess and onFailure check before acting.
			requestTask = new NetTask(this, engine, 1);
			requestTask.setListener(this);
			new Thread(requestTask).start();
		}

		submitting = false;
	}

	@Override
	public void onSuccess(int type, BaseNetEngine engine) {
		// Acts only while the progress dialog is still showing, so a callback that arrives after
		// it is gone is ignored.
		if (type == 1 && progressDialog != null
				&& progressDialog.isShowing()) {
			progressDialog.dismiss();
			ResetPwdResultData data = (ResetPwdResultData) engine
					.getResultData();
			// A non-zero code shows the server's tip, or a generic retry message when the tip is
			// empty.
			if (data.getErrorCode() != 0) {
				String tip = data.getErrorTip();
				if (TextUtils.isEmpty(tip)) {
					Toast.makeText(this, R.string.common_repeat_later, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
				}
			} else {
				ResetPwdResultModel result = data.getResetResult();
				// A null or blank phone gives a plain notice; otherwise the phone is passed as the
				// uri the positive button opens.
				if (result.getPhone() == null
						|| result.getPhone().trim().equals("")) {
					showSimpleDialog(result.getTip(),
							getString(R.string.common_confirm));
				} else {
					showCallbackDialog(result.getTip(),
							getString(R.string.common_call),
							getString(R.string.common_cancel),
							result.getPhone());
				}
			}
		}

	}

	@Override
	public void onCancel(int type) {
	}

	@Override
	public void onFailure(int type) {
		// Uses the same guard as onSuccess: a failure shows the retry message only while the
		// request's dialog is up.
		if (type == 1 && progressDialog != null
				&& progressDialog.isShowing()) {
			progressDialog.dismiss();
			Toast.makeText(this, R.string.common_repeat_later, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 描述：view onClick 事件监听器。
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_back_btn:
			finish();
			break;
		case R.id.submit_button:
			// The number is checked with a toast before the confirmation dialog; the request is
			// not sent from here.
			if (validatePhone(true)) {
				this.showTwoButtonDialog(getString(R.string.reset_password_confirm_phone),
						getString(R.string.common_confirm),
						getString(R.string.common_cancel));
			}
			break;
		default:
		}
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

}

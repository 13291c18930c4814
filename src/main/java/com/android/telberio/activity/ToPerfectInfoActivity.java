/*
 * Edits the stored user profile and sends it to the server. onCreate wires the title bar and
 * views, then fillUserInfo loads UserInfo from preferences and fills the fields; the nickname
 * status decides whether a welcome line or an editable phone row is shown. submit validates,
 * writes the new values into userInfo and starts a type-1 NetTask on a new thread. Only a zero
 * error code makes onSuccess save userInfo locally and close the screen. The welcome line's
 * visibility, set in fillUserInfo, later decides whether an account is sent.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.model.UserInfo;
import com.android.telberio.parser.SimpleResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.UserCompleteInfoEngine;
import com.android.telberio.cache.FileCache;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.FormatChecker;
import com.umeng.analytics.MobclickAgent;

/**
 * 完善个人信息
 * 
 */
public class ToPerfectInfoActivity extends Activity implements
		View.OnClickListener, NetTaskListener {
	private TextView welcomeText;
	private TextView hintLabel;
	private View phoneRow;
	private EditText phoneInput;
	private EditText nameInput;
	private RadioButton maleRadio;
	private RadioButton femaleRadio;
	private EditText idNumberInput;

	private Button saveButton;
	private ProgressDialog progressDialog;
	/**
	 * Loaded in fillUserInfo and edited in place by submit, which happens before the server
	 * answers.
	 */
	private UserInfo userInfo;

	private NetTask requestTask;

	// 提交资料过程中的，防止重复提交的状态量.
	private boolean submitting = false;

	private void initTitleBar() {
		findViewById(R.id.top_back_btn).setOnClickListener(this);
		TextView topTitleText = (TextView) findViewById(R.id.top_title_txt);
		Button topRightButton = (Button) findViewById(R.id.right_btn);

		topTitleText.setText(R.string.title_perfect_info);
		topRightButton.setVisibility(View.GONE);
	}

	private void initViews() {
		welcomeText = (TextView) findViewById(R.id.welcome_text);
		hintLabel = (TextView) findViewById(R.id.hint_label);
		phoneRow = findViewById(R.id.phone_row);
		phoneInput = (EditText) findViewById(R.id.phone_input);
		nameInput = (EditText) findViewById(R.id.name_input);
		maleRadio = (RadioButton) findViewById(R.id.male_radio);
		femaleRadio = (RadioButton) findViewById(R.id.female_radio);
		idNumberInput = (EditText) findViewById(R.id.id_number_input);
		saveButton = (Button) findViewById(R.id.save_button);

		saveButton.setOnClickListener(this);
		findViewById(R.id.update_pwd_button).setOnClickListener(this);
	}

	private void fillUserInfo() {
		userInfo = UserInfo.loadFromPrefs(this);
		String nickName = userInfo.getNickName();
		String name = userInfo.getName();
		String email = userInfo.getEmail();
		int gender = userInfo.getGender();
		String registerSource = userInfo.getNickNameStatus();

		// 状态为"1"时显示欢迎语，并隐藏提示和手机号栏
		if (registerSource != null && registerSource.equals("1")) {
			welcomeText.setVisibility(View.VISIBLE);
			String welcomeTxt = "欢迎您，尊敬的" + nickName;
			welcomeText.setText(welcomeTxt);

			hintLabel.setVisibility(View.GONE);
			phoneRow.setVisibility(View.GONE);
		} else {
			welcomeText.setVisibility(View.GONE);

			hintLabel.setVisibility(View.VISIBLE);
			phoneRow.setVisibility(View.VISIBLE);
			phoneInput.setText(nickName);
		}

		if (name != null && !name.trim().equals("")) {
			nameInput.setText(name);
		}
		// The stored email is shown in the id-number field and read back from it, so the same
		// field round-trips that value.
		if (email != null && !email.trim().equals("")) {
			idNumberInput.setText(email);
		}
		// 1 checks male and 2 checks female; any other value leaves both radios unchecked.
		if (gender == 1) {
			maleRadio.setChecked(true);
		} else if (gender == 2) {
			femaleRadio.setChecked(true);
		}
	}

	/**
	 * 提交修改后的用户信息。
	 */
	private void submit() {
		// Unlike the reset screen, submitting is set only after validation passes, then cleared
		// before the method returns. The non-cancelable progress dialog is what blocks taps during
		// the request.
		if (submitting)
			return;

		boolean validateFlag = validateInput();
		if (validateFlag) {
			submitting = true;
			String phone = phoneInput.getText().toString();
			String name = nameInput.getText().toString();
			String idNum = idNumberInput.getText().toString();
			int gender = 1;
			// Any state other than male checked, including neither radio checked, sends gender 2.
			if (!maleRadio.isChecked()) {
				gender = 2;
			}
			userInfo.setName(name);
			userInfo.setGender(gender);
			// The id-number text is stored as the email, matching how fillUserInfo filled the
			// field.
			userInfo.setEmail(idNum);

			progressDialog = ProgressDialog.show(this, null,
					getString(R.string.common_connecting), true, false);
			UserCompleteInfoEngine engine;
			String account = null;
			// This works as a flag set by fillUserInfo: with the welcome line visible, a null
			// account is sent; otherwise the phone field's text is sent.
			if (this.welcomeText.getVisibility() == View.VISIBLE) {
				// 显示欢迎语时，account传null
				engine = new UserCompleteInfoEngine(account, name, gender,
						idNum);
			} else {
				account = phone;
				engine = new UserCompleteInfoEngine(account, name, gender,
						idNum);
			}
			engine.setCache(new FileCache(false));

			requestTask = new NetTask(this, engine, 1);
			requestTask.setListener(this);
			new Thread(requestTask).start();

			submitting = false;
		}
	}

	private boolean validateInput() {
		boolean result = false;
		String name = nameInput.getText().toString();
		String idNum = idNumberInput.getText().toString();
		// Checks run in order (name, id-number text, email format), and the first failure shows
		// its toast and returns false.
		if (name == null || name.trim().equals("")) {
			Toast.makeText(this, R.string.login_invalid_name, Toast.LENGTH_SHORT).show();
		} else if (idNum == null || idNum.trim().equals("")) {
			Toast.makeText(this, R.string.login_invalid_id_number, Toast.LENGTH_SHORT)
					.show();
		} else if (!FormatChecker.isValidEmail(idNum)) {
			Toast.makeText(this, R.string.common_invalid_email, Toast.LENGTH_SHORT)
					.show();
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_to_perfect_info);

		initTitleBar();
		initViews();
		fillUserInfo();
	}

	@Override
	public void onSuccess(int type, BaseNetEngine engine) {
		if (type == 1 && progressDialog != null
				&& progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Set to null so a later callback fails the null check and does nothing.
			progressDialog = null;

			SimpleResultData data = (SimpleResultData) engine
					.getResultData();
			String errorTip = data.getErrorTip();
			// On error, the in-memory userInfo keeps the edits but is not saved.
			if (data.getErrorCode() != 0) {
				if (TextUtils.isEmpty(errorTip)) {
					Toast.makeText(this, R.string.common_repeat_later, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, errorTip, Toast.LENGTH_SHORT).show();
				}
			} else {
				// On success, the server's tip is shown when present; otherwise the default
				// completion message is used.
				if (TextUtils.isEmpty(errorTip)) {
					Toast.makeText(this, R.string.modify_user_info_completed, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, errorTip, Toast.LENGTH_SHORT).show();
				}
				// 此处需将用户信息修改结果的保存至本地缓存中
				UserInfo.save(this, userInfo);
				finish();
			}

		}
	}

	@Override
	public void onFailure(int type) {
		if (type == 1 && progressDialog != null
				&& progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
			Toast.makeText(this, R.string.common_repeat_later, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onCancel(int type) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save_button:
			submit();
			break;

		case R.id.top_back_btn:
			finish();
			break;

		case R.id.update_pwd_button:
			// Opens the change-password screen on top; this screen stays open.
			Intent intent = new Intent(this, ChangePasswordActivity.class);
			startActivity(intent);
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

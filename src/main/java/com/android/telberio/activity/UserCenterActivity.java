/*
 * Shows the signed-in member's account name, nickname, level icon and score, and links to profile
 * completion, favorite news, password change and logout. The profile is reloaded from
 * UserInfo.loadFromPrefs in onStart, so returning from another screen shows saved changes. The
 * account and nickname rows are clickable only while their value is unset. onClick dispatches by
 * view id, and logout first asks through a MessageDialog.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.UserInfo;
import com.android.telberio.view.dialog.MessageDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 会员中心。
 */
public class UserCenterActivity extends Activity implements View.OnClickListener {

	/**
	 * Window features must be requested before setContentView, so the title bar is removed first.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_user_center);
		initBackButton();
		bindClickListeners();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Reloads on every start, not only on creation, so a profile saved on another screen shows on
	 * return.
	 */
	protected void onStart() {
		super.onStart();
		loadUserInfo();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Both unset-value rows open the same profile completion screen.
		case R.id.rl_is_login:
		case R.id.rl_nickname:
			Intent intent = new Intent(this, ToPerfectInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_news_favorite:
			Intent newsFavoriteIntent = new Intent(this,
					NewsFavoriteActivity.class);
			startActivity(newsFavoriteIntent);
			break;
		case R.id.rl_change_password:
			Intent changePasswordIntent = new Intent(this,
					ChangePasswordActivity.class);
			startActivity(changePasswordIntent);
			break;
		case R.id.btn_logout:
			// Logout is not done directly; it goes through the confirm dialog's positive button.
			showAlertDialog(getString(R.string.are_you_sure_to_logout),
					getString(R.string.confirm), getString(R.string.cancel));
			break;
		}
	}

	private void loadUserInfo() {
		RelativeLayout rlIsLogin = (RelativeLayout) findViewById(R.id.rl_is_login);
		RelativeLayout rlNickname = (RelativeLayout) findViewById(R.id.rl_nickname);

		TextView tvIsLogin = (TextView) findViewById(R.id.tv_is_login_content);
		TextView tvNickname = (TextView) findViewById(R.id.tv_nickname_content);
		ImageView imgNicknameIcon = (ImageView) findViewById(R.id.iv_nickname_icon);
		TextView tvScore = (TextView) findViewById(R.id.tv_score_content);

		ImageView imgArrows = (ImageView) findViewById(R.id.iv_to_perfect_info_arrows);

		UserInfo user = UserInfo.loadFromPrefs(this);
		String loginName = user.getUserName();
		String nickName = user.getNickName();
		String score = user.getScore();
		int iconCount = user.getLevel();

		// A null or blank name leaves the row clickable with the not-set text. A set name removes
		// the click and uses the plain background, so the row no longer acts as a link.
		if (loginName == null || loginName.trim().equals("")) {

			rlIsLogin.setOnClickListener(this);
			tvIsLogin.setText(R.string.is_not_set);
		} else {

			rlIsLogin.setOnClickListener(null);
			rlIsLogin.setBackgroundResource(R.drawable.item_bg_normal);
			tvIsLogin.setText(loginName);
		}

		// Same rule for the nickname. Without one, the middle icon shows regardless of level; the
		// arrow is hidden only once a nickname exists.
		if (nickName == null || nickName.trim().equals("")) {
			rlNickname.setOnClickListener(this);
			tvNickname.setText(R.string.is_not_set);
			imgNicknameIcon.setImageResource(R.drawable.img_mycenter_level_middle);
		} else {
			rlNickname.setOnClickListener(null);
			rlNickname.setBackgroundResource(R.drawable.item_bg_normal);
			tvNickname.setText(nickName);
			imgNicknameIcon.setImageResource(iconForLevel(iconCount));
			imgArrows.setVisibility(View.GONE);
		}

		tvScore.setText(score);
	}

	/**
	 * Level 1 gives the apprentice icon and 2 gives specialty; any other value, such as 0 or 5,
	 * gives the middle icon.
	 */
	private int iconForLevel(int level) {
		return level == 1 ? R.drawable.img_mycenter_level_apprentice
				: (level == 2 ? R.drawable.img_mycenter_level_specialty
						: R.drawable.img_mycenter_level_middle);
	}

	private void bindClickListeners() {
		RelativeLayout rlNewsFavorite = (RelativeLayout) findViewById(R.id.rl_news_favorite);

		RelativeLayout rlChangePassword = (RelativeLayout) findViewById(R.id.rl_change_password);

		Button btnLogout = (Button) findViewById(R.id.btn_logout);

		rlNewsFavorite.setOnClickListener(this);

		rlChangePassword.setOnClickListener(this);

		btnLogout.setOnClickListener(this);
	}

	private void showAlertDialog(String msg, String pBtnTitle, String nBtnTitle) {
		MessageDialog menu = new MessageDialog(this);
		menu.setMessage(msg).showTitle(R.string.user_center_to_alert_dialog);

		// A null or blank title leaves that button out entirely.
		if (!(pBtnTitle == null || pBtnTitle.trim().equals(""))) {
			menu.setPositiveButton(pBtnTitle, new UserCenterLogoutListener(
					this, menu));
		}
		if (!(nBtnTitle == null || nBtnTitle.trim().equals(""))) {
			menu.setNegativeButton(nBtnTitle, new UserCenterCancelListener(
					this, menu));
		}
		menu.show();
	}

	private void initBackButton() {
		ImageButton backBtn = (ImageButton) findViewById(R.id.back_image);
		TextView titleView = (TextView) findViewById(R.id.title);
		Button rightButton = (Button) findViewById(R.id.right_button);

		titleView.setText(R.string.page_user_center);
		// The shared header's right button is not used here.
		rightButton.setVisibility(View.GONE);

		backBtn.setOnClickListener(new UserCenterCloseListener(this));
	}
}

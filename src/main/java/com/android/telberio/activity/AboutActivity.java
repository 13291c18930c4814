/*
 * Shows an about screen with a title bar whose confirm button is hidden, the app's version name,
 * and three rows that open a web page, the phone dialer and a second web page through implicit
 * intents. onCreate removes the window title before setContentView. initTitleBar and
 * initVersionInfo then look up views in that layout, so both must run after it. Closing and the
 * logo's long press are handled by separate listener objects given this activity, while onClick
 * handles the three rows itself. onPause and onResume report the screen to an analytics agent.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.util.AccountUtils;

public class AboutActivity extends Activity implements OnClickListener {
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		LinearLayout closeButton = (LinearLayout) findViewById(R.id.titlebar_close_layout);
		TextView titleView = (TextView) findViewById(R.id.titlebar_title_view);
		Button confirmButton = (Button) findViewById(R.id.titlebar_confirm_button);
		
		titleView.setText(R.string.activity_about_title);
		confirmButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(new AboutCloseListener(this));
	}
	
	/**
	 * 初始化版本号信息
	 */
	private void initVersionInfo() {
		TextView versionView = (TextView) findViewById(R.id.about_version_value);
		String versionCode = AccountUtils.getVersionName(this);
		// When the version name is null or empty, the label keeps the text from the layout.
		if (versionCode != null && !versionCode.equals("")) {
			versionView.setText(versionCode);
		}
		
		findViewById(R.id.about_logo).setOnLongClickListener(
				new AboutLongClickListener(this));
		
		findViewById(R.id.about_website).setOnClickListener(this);
		findViewById(R.id.about_phone).setOnClickListener(this);
		findViewById(R.id.about_weibo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the three ids registered in initVersionInfo reach here. Any other id falls through
		// and nothing happens.
		switch (v.getId()) {
		case R.id.about_website:
			// 访问官网
			Intent intent1 = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.carapp.example"));
			startActivity(intent1);
			break;
		case R.id.about_phone:
			// 打开拨号界面
			Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:4000000000"));
			// ACTION_DIAL only opens the dialer with the number filled in. It places no call, so
			// no call permission is needed.
			startActivity(intent2);
			break;
		case R.id.about_weibo:
			// 打开新浪微博网页
			Intent intent3 = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://weibo.com/carapp"));
			startActivity(intent3);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		
		initTitleBar();
		initVersionInfo();
	}

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause and resume calls are paired with the activity's own lifecycle.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

}

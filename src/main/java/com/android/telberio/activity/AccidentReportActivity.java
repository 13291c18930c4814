/*
 * Menu screen for accident reporting. Its three rows open the accident history list, the insurance
 * phone screen and the report process screen as separate activities. The title bar hides its
 * confirm button and leaves closing to a listener given this activity. onCreate drops the window
 * title before setContentView, and both init methods must follow setContentView because they look
 * up views in that layout.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.telberio.R;

public class AccidentReportActivity extends Activity implements OnClickListener {

	private void initTitleBar() {
		ImageButton closeButton = (ImageButton) findViewById(R.id.titlebar_closebutton);
		TextView titleView = (TextView) findViewById(R.id.titlebar_title_view);
		Button confirmButton = (Button) findViewById(R.id.titlebar_confirm_button);
		
		confirmButton.setVisibility(View.GONE);
		titleView.setText(R.string.activity_accident_report_title);
		closeButton.setOnClickListener(new AccidentReportCloseListener(this));
	}
	
	/**
	 * 初始化主界面
	 */
	private void initMenuButtons() {
		findViewById(R.id.accident_history).setOnClickListener(this);
		findViewById(R.id.insurance_phone).setOnClickListener(this);
		findViewById(R.id.insurance_process).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Ids other than the three registered in initMenuButtons are ignored.
		switch (view.getId()) {
		case R.id.accident_history:
			startActivity(new Intent(this, AccidentRecordActivity.class));
			break;
		case R.id.insurance_phone:
			startActivity(new Intent(this, InsurancePhoneActivity.class));
			break;
		case R.id.insurance_process:
			startActivity(new Intent(this, ReportProcessActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // This must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_accident_report);
		
		initTitleBar();
		initMenuButtons();
	}

	@Override
    public void onPause() {
        super.onPause();
        // The analytics pause and resume calls are paired with the activity's own lifecycle.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

	@Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

}

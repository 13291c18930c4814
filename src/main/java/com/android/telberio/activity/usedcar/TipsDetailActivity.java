/*
 * Loads one address in a web view whose chrome client is given this activity. The title bar's back
 * button is the only control, and it closes the screen.
 */
package com.android.telberio.activity.usedcar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.telberio.R;

/**
 * Shows one tip page, the "url" extra, under the title the page gives itself.
 */
public class TipsDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * Package-visible rather than private, so other classes in this package can set the title.
	 */
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.used_car_tips_detail);
		titleView = (TextView) findViewById(R.id.titlebar_center_title);
		findViewById(R.id.titlebar_left_btn_back).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.tips_detail_webview);
		webView.setWebChromeClient(new TipsDetailChromeClient(this));
		// The address comes only from the "url" extra of the starting intent.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		// Only the back button is given this listener, so every click here closes the screen.
		finish();
	}
}

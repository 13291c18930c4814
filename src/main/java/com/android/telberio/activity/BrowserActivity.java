/*
 * An in-app page viewer, opened through start() with "url" and "title" extras. It configures a
 * WebView with JavaScript enabled and hands page events, downloads, touches and the toolbar
 * buttons to separate listener classes that receive this activity. The page loads in onStart only
 * when the WebView has no URL yet. Several fields are package-visible; this class reads them in
 * onKeyDown, onDestroy and onActivityResult. The back key first stops a started location task,
 * then steps back in page history, and finishes the activity only when there is no history left.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.telberio.R;
import com.android.telberio.database.NewsFavoriteDao;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.BaiduLocationHelper;
import com.umeng.analytics.MobclickAgent;

public class BrowserActivity extends Activity implements OnClickListener {

	/**
	 * Answered in onActivityResult with the chosen Uri, or with null, and then cleared, so each
	 * callback receives exactly one value.
	 */
	ValueCallback<Uri> filePathCallback;
	ProgressBar progressBar = null;
	WebView webView;
	ImageButton backButton;
	ImageButton forwardButton;
	ImageButton shareButton;
	ImageButton favoriteButton;
	private ImageButton closeButton;
	RelativeLayout toolbarLayout;
	private Button retryButton;
	private LinearLayout errorLayout;
	private String url = "";
	/**
	 * While this task is started, the back key and onDestroy stop it.
	 */
	BaiduLocationHelper pendingTask;
	ProgressDialog progressDialog;
	boolean loading = false;
	boolean pageFinished = false;
	private static Handler handler = new Handler();
	private NewsFavoriteDao settingsManager;
	String title = "";
	boolean hasError=false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.browser_news);
		readIntentExtras();
		bindErrorViews();
		initWebView();
		bindNavButtons();
	}

	/**
	 * Expects the extras that start() puts in: "url" and "title".
	 */
	private void readIntentExtras() {
		Bundle bundle =getIntent().getExtras();
		url = bundle.getString("url");
		title = bundle.getString("title");
		settingsManager = NewsFavoriteDao.getInstance(this);
		AppLog.logVerbose("BrowserNewsActivity", "mRequestUrl:" + url);
	}

	public static void start(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, BrowserActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * The toolbar is made visible in both states. The flag switches the error layout against the
	 * retry button and the title line and text.
	 */
	final void showErrorState(boolean isError) {
		toolbarLayout.setVisibility(View.VISIBLE);
		if (isError) {
			errorLayout.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.GONE);
			findViewById(R.id.browser_title_line).setVisibility(View.GONE);
			findViewById(R.id.browser_title_text).setVisibility(View.GONE);
		} else {
			errorLayout.setVisibility(View.GONE);
			retryButton.setVisibility(View.VISIBLE);
			findViewById(R.id.browser_title_line).setVisibility(View.VISIBLE);
			findViewById(R.id.browser_title_text).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * shareButton is bound to the refresh button and favoriteButton to the stop button; each gets
	 * its own listener instance.
	 */
	private void bindNavButtons() {
		closeButton = (ImageButton) findViewById(R.id.browser_close_button);
		closeButton.setOnClickListener(new BrowserFinishListener(this));
		shareButton = (ImageButton) findViewById(R.id.browser_refresh_button);
		shareButton.setOnClickListener(new BrowserReloadListener(this));
		favoriteButton = (ImageButton) findViewById(R.id.browser_stop_button);
		favoriteButton.setOnClickListener(new BrowserStopListener(this));
		backButton = (ImageButton) findViewById(R.id.browser_back_button);
		backButton.setOnClickListener(new BrowserBackListener(this));
		forwardButton = (ImageButton) findViewById(R.id.browser_forward_button);
		forwardButton.setOnClickListener(new BrowserForwardListener(this));
	}

	private void bindErrorViews() {
		toolbarLayout = (RelativeLayout) findViewById(R.id.browser_tool);
		retryButton = (Button) findViewById(R.id.browser_title_layout_retry);
		errorLayout = (LinearLayout) findViewById(R.id.browser_title_layout_error);
		retryButton.setOnClickListener(new BrowserRefreshListener(this));
	}

	/**
	 * Form data saving and the built-in zoom controls are turned off. The WebView takes focus so
	 * that it receives input right away.
	 */
	private void initWebView() {
		progressBar = (ProgressBar) findViewById(R.id.browser_progress);
		webView = (WebView) findViewById(R.id.browser_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSaveFormData(false);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus();
		webView.requestFocusFromTouch();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));
		webView.setDownloadListener(new BrowserDownloadListener(this));
		webView.setOnTouchListener(new BrowserTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * Request codes 1 and 2 are handled the same way. A cancelled result or missing data passes
	 * null, which still answers the pending callback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (null == filePathCallback) {
				return;
			}
			Uri uri = null;
			if (data != null && resultCode == Activity.RESULT_OK) {
				uri = data.getData();
			}
			filePathCallback.onReceiveValue(uri);
			filePathCallback = null;
		} else if (requestCode == 2) {
			if (null == filePathCallback) {
				return;
			}
			Uri uri = null;
			if (data != null && resultCode == Activity.RESULT_OK) {
				uri = data.getData();
			}
			filePathCallback.onReceiveValue(uri);
			filePathCallback = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// getUrl returns null only before the first load, so returning to this activity does not
		// reload the page.
		if (webView.getUrl() == null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Any key press is consumed while the location task is started. Keys other than back return
	 * false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (pendingTask != null && pendingTask.isStarted()) {
			pendingTask.stopClient();
			progressDialog.cancel();
			result = true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& !webView.canGoBack()){
			finish();
			result= true;
		}

		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pendingTask != null && pendingTask.isStarted()) {
			pendingTask.stopClient();
		}
		// Loading is stopped before destroy when the loading flag is still set.
		if (loading) {
			webView.stopLoading();
		}
		webView.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

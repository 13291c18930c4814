/*
 * Copies each page title the web view reports into the tips detail screen's title view, after the
 * base class has handled it.
 */
package com.android.telberio.activity.usedcar;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TipsDetailChromeClient extends WebChromeClient {
	
	final TipsDetailActivity activity;
	
	TipsDetailChromeClient(TipsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.titleView.setText(title);
	}

}

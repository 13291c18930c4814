/*
 * Dialog without a window title, showing a title text, a progress bar with a percent label, and an
 * action button that setActionListener makes visible.
 */
package com.android.telberio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.telberio.R;

public class DownloadProgressDialog extends Dialog {
	private TextView titleView;
	private ProgressBar progressBar;
	private TextView percentView;
	private Button actionButton;

	public DownloadProgressDialog(Context context) {
		super(context, R.style.Dialog);
		initViews(context);
	}

	private void initViews(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_download);

		titleView = (TextView) findViewById(R.id.dialog_download_title);
		progressBar = (ProgressBar) findViewById(R.id.dialog_download_progress);
		percentView = (TextView) findViewById(R.id.dialog_download_percent);
		actionButton = (Button) findViewById(R.id.dialog_download_action);

		progressBar.setProgress(0);
	}

	/**
	 * Writes the value straight to the bar and the label, so 45 shows 45%; there is no clamping
	 * here.
	 */
	public void setProgress(int percent) {
		progressBar.setProgress(percent);
		percentView.setText(percent + "%");
	}

	/**
	 * Shows the button and attaches the listener in one step.
	 */
	public void setActionListener(View.OnClickListener listener) {
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(listener);
	}

	/**
	 * Both setTitle overrides write into the layout's title view, since the window is created
	 * without a title.
	 */
	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}
}

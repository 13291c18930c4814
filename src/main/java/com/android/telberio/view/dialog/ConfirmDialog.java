/*
 * Dialog with a title, a message and confirm and cancel buttons; both buttons route to onClick,
 * which passes the clicked view to the ConfirmListener's matching method.
 */
package com.android.telberio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.telberio.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
	private TextView titleView;
	private TextView messageView;
	private Button confirmButton;
	private Button cancelButton;

	private ConfirmListener listener;

	public ConfirmDialog(Context context) {
		super(context, R.style.Dialog);

		initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_confirm);

		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		confirmButton = (Button) findViewById(R.id.dialog_confirm);
		cancelButton = (Button) findViewById(R.id.dialog_cancel);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public ConfirmDialog setListener(ConfirmListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Takes a String, so it overloads rather than overrides Dialog.setTitle and fills the layout's
	 * title view; a plain CharSequence argument would go to Dialog's own method.
	 */
	public ConfirmDialog setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public ConfirmDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until a listener is set, and neither branch dismisses the dialog, so
		// the listener must close it.
		if (listener != null) {
			switch (v.getId()) {
			case R.id.dialog_confirm:
				listener.onConfirm(v);
				break;
			case R.id.dialog_cancel:
				listener.onCancel(v);
				break;
			}
		}
	}
}

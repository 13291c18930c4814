/*
 * Shows a message dialog with an optional title, a message and up to three buttons, all configured
 * through setters that return the dialog for chaining. initViews inflates the layout, hides the
 * title container, button row, buttons, divider and icon, and gives every button a shared
 * DismissListener. The default listener makes each button close the dialog until a caller replaces
 * its click listener. Each button setter reveals the button row and its own button, and
 * setNeutralButton also reshapes the row for three buttons. dispatchKeyEvent swallows the D-pad
 * keys.
 */
package com.android.telberio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.telberio.R;

public class MessageDialog extends Dialog {

	private RelativeLayout container;
	private LinearLayout buttonLayout;
	private TextView titleView;
	private ImageView iconView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;
	private View divider;

	public MessageDialog(Context context) {
		super(context, R.style.Theme_Transparent);
		initViews();
	}

	/**
	 * Both the title view and its container must be shown, because initViews hides both.
	 */
	public MessageDialog showTitle(int titleResId) {
		titleView.setText(titleResId);
		titleView.setVisibility(View.VISIBLE);
		container.setVisibility(View.VISIBLE);
		return this;
	}
	
	// whichButton: 1 = positive, 2 = negative, 3 = neutral
	public MessageDialog setButtonTextColor(int color, int whichButton) {
		switch (whichButton) {
		case 1:
			positiveButton.setTextColor(color);
			break;
		
		case 2:
			negativeButton.setTextColor(color);
			break;
			
		case 3:
			neutralButton.setTextColor(color);
			break;

		// Any other value changes no color and still returns the dialog.
		default:
			break;
		}
		
		return this;
	}

	/**
	 * 设置提示信息.
	 * 
	 * @param message
	 *            提示信息.
	 * @return 对话框.
	 * 
	 * @see MessageDialog#setMessageResource(int)
	 */
	public MessageDialog setMessage(String message) {
		// A null or empty message leaves the text the view already holds.
		if (message != null && !"".equals(message)) {
			messageView.setText(message);
		}
		return this;
	}

	/**
	 * 设置提示信息.
	 * 
	 * @param messageResId
	 *            提示信息的资源Id.
	 * @return 对话框.
	 * @see MessageDialog#setMessage(String)
	 */
	public MessageDialog setMessageResource(int messageResId) {
		messageView.setText(messageResId);
		return this;
	}

	/**
	 * 设置确定按钮的响应动作.
	 * 
	 * @param positiveButtonText
	 *            按钮的文字.
	 * @param positiveButtonOnClickListener
	 *            按钮的点击回调.
	 * @return 对话框.
	 */
	public MessageDialog setPositiveButton(String positiveButtonText,
			View.OnClickListener positiveButtonOnClickListener) {

		// The button row is revealed as soon as any button is configured.
		buttonLayout.setVisibility(View.VISIBLE);

		if (positiveButtonText != null && !"".equals(positiveButtonText)) {
			positiveButton.setText(positiveButtonText);
		}

		// A null listener keeps the default DismissListener, so the button still closes the
		// dialog; a non-null one replaces it, and closing is then up to that listener.
		if (positiveButtonOnClickListener != null) {
			positiveButton.setOnClickListener(positiveButtonOnClickListener);
		}

		positiveButton.setVisibility(View.VISIBLE);

		return this;
	}

	/**
	 * 设置取消按钮的响应动作.
	 * 
	 * @param negativeButtonText
	 *            按钮的文字.
	 * @param negativeButtonOnClickListener
	 *            按钮的点击回调.
	 * @return 对话框.
	 */
	public MessageDialog setNegativeButton(String negativeButtonText,
			View.OnClickListener negativeButtonOnClickListener) {
		buttonLayout.setVisibility(View.VISIBLE);

		if (negativeButtonText != null && !"".equals(negativeButtonText)) {
			negativeButton.setText(negativeButtonText);
		}

		// The listener is assigned even when null, so passing null removes the default dismiss
		// handler instead of keeping it as setPositiveButton does.
		negativeButton.setOnClickListener(negativeButtonOnClickListener);
		negativeButton.setVisibility(View.VISIBLE);

		return this;
	}

	public MessageDialog setNeutralButton(String neutralButtonText,
			View.OnClickListener neutralButtonOnClickListener) {
		buttonLayout.setVisibility(View.VISIBLE);

		if (neutralButtonText != null && !"".equals(neutralButtonText)) {
			neutralButton.setText(neutralButtonText);
		}
		// The negative button takes the center background because the neutral button joins the
		// row, the weight sum becomes 3 for three buttons, and the divider is shown.
		negativeButton.setBackgroundResource(R.drawable.bg_center_button);
		buttonLayout.setWeightSum(3);
		divider.setVisibility(View.VISIBLE);
		// As with the negative button, a null listener here replaces the default dismiss handler.
		neutralButton.setOnClickListener(neutralButtonOnClickListener);
		neutralButton.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * requestWindowFeature has to run before setContentView, because Android rejects feature
	 * requests once content has been added.
	 */
	public void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_with_message);

		container = (RelativeLayout) findViewById(R.id.dialog_with_message_title_container);
		buttonLayout = (LinearLayout) findViewById(R.id.dialog_with_message_button_layout);
		titleView = (TextView) findViewById(R.id.dialog_with_message_title);
		iconView = (ImageView) findViewById(R.id.dialog_with_message_icon);
		messageView = (TextView) findViewById(R.id.dialog_with_message_msg);
		positiveButton = (Button) findViewById(R.id.dialog_with_message_button_positive);
		negativeButton = (Button) findViewById(R.id.dialog_with_message_button_nagetive);
		neutralButton = (Button) findViewById(R.id.dialog_with_message_button_neutral);
		divider = findViewById(R.id.dialog_with_message_divider);

		// Everything starts hidden so only what the setters reveal appears; the icon has no setter
		// here and stays hidden.
		container.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.GONE);
		positiveButton.setVisibility(View.GONE);
		negativeButton.setVisibility(View.GONE);
		neutralButton.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		iconView.setVisibility(View.GONE);

		// One listener instance is shared by all three buttons, since it only calls dismiss on
		// this dialog.
		DismissListener di = new DismissListener(this);
		positiveButton.setOnClickListener(di);
		negativeButton.setOnClickListener(di);
		neutralButton.setOnClickListener(di);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The D-pad center and arrow keys are consumed by returning true, so they never reach the
		// buttons; other keys, such as back, go through the normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}

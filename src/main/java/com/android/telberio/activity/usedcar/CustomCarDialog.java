/*
 * A styled dialog for entering a car by hand. The constructor inflates its layout once. Package
 * listeners can read the brand and model inputs and the price text, and callers attach the confirm
 * and cancel handlers. Tapping the price area opens a list of price options through
 * CustomCarOptionClickListener.
 */
package com.android.telberio.activity.usedcar;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.telberio.R;

class CustomCarDialog extends Dialog {
    Context context;
    /**
     * Set by OptionItemClickListener from the price option list rather than typed.
     * CustomCarConfirmListener reads its text.
     */
    TextView priceView;
    EditText modelInput;
    EditText brandInput;
    private Button confirmButton;
    private Button cancelButton;
	
	public CustomCarDialog(Context context) {
	   super(context, R.style.MyDialogStyle);
	   this.context = context;
	   // initViews must run before setConfirmListener or setCancelListener, because those use the
	   // buttons it looks up.
	   initViews();
	}
	
	private void initViews() {
	   setContentView(R.layout.layout_input_car_message);
	   confirmButton = (Button)findViewById(R.id.enter_choose);
	   cancelButton = (Button)findViewById(R.id.enter_cancel);
	   brandInput = (EditText)findViewById(R.id.brand_input);
	   modelInput = (EditText)findViewById(R.id.model_input);
	   priceView = (TextView)findViewById(R.id.choose_sale_price);
	   findViewById(R.id.choose_sale_price_content).setOnClickListener(new CustomCarOptionClickListener(this));
	}
	
	public void setConfirmListener(View.OnClickListener listener) {
	   confirmButton.setOnClickListener(listener);
	}
	
	public void setCancelListener(View.OnClickListener listener) {
	   cancelButton.setOnClickListener(listener);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
	    // Returns true for the D-pad center and the four D-pad arrow keys, so those key events
	    // never reach the dialog's views. Every other key goes through the normal dispatch.
	    if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
	            || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT))
	      return true;
	    return super.dispatchKeyEvent(event);
	}
}

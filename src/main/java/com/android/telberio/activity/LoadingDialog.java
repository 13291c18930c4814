/*
 * Dialog for the loading screen with a title, a message and one confirm button, all wired up in
 * the constructor. Callers then set texts and the button's click listener. The message setter
 * ignores null or empty text, while the title setter does not.
 */
package com.android.telberio.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.telberio.R;

class LoadingDialog extends Dialog {

    final LoadingActivity activity;
    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;

    public LoadingDialog(LoadingActivity activity, Context context) {
        // The loading_dialog style is applied through the super constructor, because a dialog's
        // theme cannot be changed after creation.
        super(context, R.style.loading_dialog);
        this.activity = activity;

        // Views are looked up here, so the setters below work on any instance as soon as it is
        // constructed.
        initViews();
    }

    private void initViews() {
        // The no-title feature must be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);

        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        confirmButton = (Button) findViewById(R.id.confirm_button);
    }

    public void setMessageText(String text) {
        // Null or empty text keeps whatever message the layout already shows.
        if (text != null && !"".equals(text)) {
            messageView.setText(text);
        }
    }

    public void setConfirmButton(String text, android.view.View.OnClickListener listener) {
        // A later call replaces both the label and the listener, because a view holds only one
        // click listener.
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }
}

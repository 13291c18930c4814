/*
 * Full-screen, title-less dialog that shows a page's JavaScript alert. The constructor inflates
 * the layout and looks up the title, message and button views, and the setters fill them in
 * afterwards.
 */
package com.android.telberio.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import com.android.telberio.R;

class BrowserAlertDialog extends Dialog {

    final BrowserActivity activity;
    private TextView titleView;
    private TextView messageView;
    private Button okButton;

    public BrowserAlertDialog(BrowserActivity activity, Context context) {
        super(context, R.style.full_screen_dialog);
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The requestWindowFeature call above has to come before this line, because Android
        // rejects window features once content is set.
        setContentView(R.layout.browser_alert);

        titleView = (TextView) findViewById(R.id.browser_alert_title);
        messageView = (TextView) findViewById(R.id.browser_alert_message);
        okButton = (Button) findViewById(R.id.browser_alert_button);
    }

    public void setMessage(String message) {
        // A null or empty message leaves the layout's own text in place rather than blanking it.
        if (message != null && !"".equals(message)) {
            messageView.setText(message);
        }
    }

    /**
     * The caller supplies the listener; the dialog does not close on a click unless that listener
     * closes it.
     */
    public void setButton(String text, View.OnClickListener listener) {
        okButton.setText(text);
        okButton.setOnClickListener(listener);
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }
}

/*
 * Custom Dialog that uses the Dialog style, has no window title, and shows a title, a message and
 * a single button from the dialog_reset_pwd layout. The constructor builds all the views, so the
 * setters can be called right after construction. The button has no click listener until setButton
 * supplies one.
 */
package com.android.telberio.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.telberio.R;

/**
 * 重置密码错误提示对话框。
 *
 */
public class ResetPasswordDialog extends Dialog {

    /**
     * 引用的ResetPasswordActivity实例的外部类引用。
     */
    final ResetPasswordActivity activity;
    
    /**
     * 标题文本控件。
     */
    private TextView title;
    
    /**
     * 对话框消息。
     */
    private TextView message;
    
    /**
     * 确认按钮。
     */
    private Button button;
    
    /**
     * Default Constructor。
     *
     * @param context Context实例。
     * @param activity ResetPasswordActivity实例。
     */
    public ResetPasswordDialog(final ResetPasswordActivity activity, 
                               final Context context) {
        super(context, R.style.Dialog);
        this.activity = activity;
        this.initViews();
    }
    
    /**
     * 初始化控件。
     */
    private void initViews() {
        // requestWindowFeature must come before setContentView, or the platform throws. The title
        // is then shown by the layout's own text view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reset_pwd);
        title = (TextView)findViewById(R.id.dlgTitle);
        message = (TextView)findViewById(R.id.dialog_message);
        button = (Button)findViewById(R.id.btnSure);
    }
    
    /**
     * 设置消息。
     *
     * @param message 消息。
     */
    public void setMessage(final String message) {
        // A null or empty message leaves the text the layout already holds.
        if (message != null && !"".equals(message)) {
            this.message.setText(message);
        }
    }
    
    /**
     * 设置按钮文本和点击监听器。
     *
     * @param btnText 按钮文本。
     * @param listener 点击监听器。
     */
    public void setButton(final String btnText, View.OnClickListener listener) {
        button.setText(btnText);
        button.setOnClickListener(listener);
    }
    
    /**
     * 设置标题文本。
     *
     * @param title 标题文本。
     */
    public void setTitle(final String title) {
        // A String argument binds to this overload rather than to Dialog.setTitle(CharSequence),
        // so the text goes into the layout's title view.
        this.title.setText(title);
    }
}

/*
 * Dialog showing a captcha image with an input field and confirm and cancel buttons, configured
 * through setters that return the dialog for chaining. loadImageAsync starts a background thread
 * that runs loadBitmap. loadBitmap opens an HTTP connection, through AccountUtils or a plain URL
 * connection, and decodes the response into a Bitmap. The thread then posts setImage to a handler
 * on the main looper, so the image view is updated on the UI thread. dispatchKeyEvent swallows
 * D-pad keys.
 */
package com.android.telberio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.telberio.R;
import com.android.telberio.util.AccountUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 验证码弹出框
 */
public class CaptchaDialog extends Dialog {
    // UI
    private ImageView imageView = null; // 显示验证码
    private EditText inputEdit = null; // 用户输入验证码
    private Button confirmButton = null; // 确认
    private Button cancelButton = null; // 取消

    // message
    Handler handler;

    public CaptchaDialog(Context context) {
        super(context, R.style.Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_captcha);
        bindViews();
        // Bound to the context's main looper so that runnables posted from the loader thread run
        // on the UI thread.
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Decoding errors, including OutOfMemoryError, are logged and yield null instead of
     * propagating.
     */
    private Bitmap decodeStream(InputStream is) {
        Bitmap bitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        try {
            bitmap = BitmapFactory.decodeStream(is, null, opt);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取网络图片
     *
     * @param url 图片地址
     * @return Bitmap
     */
    final Bitmap loadBitmap(final String url) {
        // 网络地址 为空返回空
        if (url == null) {
            return null;
        }

        // Stays null if any step below throws, since every exception is caught and logged at the
        // end.
        Bitmap bitmap = null;
        try {
            URL imageUrl = new URL(url); // 地址
            HttpURLConnection conn = null;
            // 代理设置
            if (AccountUtils.isCmwap(getContext())) {
                // AccountUtils decides whether the cmwap path is used and supplies its connection.
                conn = AccountUtils.openCmwapConnection(url);
            } else {
                conn = (HttpURLConnection) imageUrl.openConnection();
            }
            // Connecting and reading each time out after 30 seconds (30 * 1000 ms).
            conn.setConnectTimeout(30 * 1000); // 连接超时30秒
            // 数据读取超时
            conn.setReadTimeout(30 * 1000); // 读取超时30秒
            // 表示是否接收重定向。默认为 true。
            conn.setInstanceFollowRedirects(true);
            // 常规设置
            AccountUtils.setCommonHeaders(conn);
            // The nested finally blocks close the stream and then disconnect, even if reading or
            // decoding fails.
            try {
                InputStream is = conn.getInputStream();
                try {
                    bitmap = decodeStream(is);
                } finally {
                    is.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;

    }

    /**
     * 绑定UI控件
     */
    private void bindViews() {
        imageView = (ImageView) findViewById(R.id.dc_captcha);
        inputEdit = (EditText) findViewById(R.id.dc_input);
        confirmButton = (Button) findViewById(R.id.dc_confirm);
        cancelButton = (Button) findViewById(R.id.dc_cancel);
    }

    /**
     * 设置验证码图片
     *
     * @param bitmap Bitmap
     * @return CaptchaDialog
     */
    public CaptchaDialog setImage(final Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 异步设置网络图片
     *
     * @param src 网络地址
     * @return CaptchaDialog
     */
    public CaptchaDialog loadImageAsync(final String src) {
        // Each call starts its own thread so the network work stays off the UI thread.
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(src);

                // setImage runs on the main looper; a null bitmap from a failed load is passed
                // through as well.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setImage(bitmap);
                    }
                });
            }
        }.start();

        return this;
    }

    /**
     * 设置确认按钮是事件
     *
     * @param text     按钮名称
     * @param listener 事件
     * @return CaptchaDialog
     */
    public CaptchaDialog setConfirmButton(String text, View.OnClickListener listener) {
        // Null or empty text keeps the button's current label, and a null listener keeps its
        // current click listener.
        if (text != null && !"".equals(text)) {
            confirmButton.setText(text);
        }

        if (listener != null) {
            confirmButton.setOnClickListener(listener);
        }

        return this;
    }

    /**
     * 获取用户输入
     *
     * @return String
     */
    public String getInput() {
        // Returns the typed text as is, without trimming.
        return inputEdit.getText().toString();
    }

    /**
     * 设置取消按钮事件
     *
     * @param text     按钮名称
     * @param listener 事件
     * @return CaptchaDialog
     */
    public CaptchaDialog setCancelButton(String text, View.OnClickListener listener) {
        if (text != null && !"".equals(text)) {
            cancelButton.setText(text);
        }

        if (listener != null) {
            cancelButton.setOnClickListener(listener);
        }

        return this;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true for the five D-pad keys, so they are consumed here and never reach the
        // dialog's views; other keys take the normal path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER // 确定
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN // 向下键
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP // 向上键
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT // 向左键
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) // 向右键
        {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}

/*
 * Loads one order by the number passed in the intent and renders its detail sections. onCreate
 * reads order_no, binds the title bar and the error and content views, then loadOrder puts a
 * loading message in errorView and runs an OrderDetailRequest through NetTask on a new thread.
 * onSuccess for task id 0 either shows a tap-to-retry message, when the result or its detail is
 * null, or switches to the content view and fills each section. Most sections branch on
 * getOrderStatus: values 1 to 4 choose labels, the visibility of the delivery and remark rows, the
 * status hint, and the pay and upload controls. showError and showContent toggle errorView and
 * scrollView in opposite directions, and a tap on the retry message reaches onClick, which
 * reloads.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.OrderDetailData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.OrderDetailRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.parser.OrderDetailResult;
import com.umeng.analytics.MobclickAgent;

public class OrderDetailActivity extends Activity implements View.OnClickListener,
        NetTaskListener {

    /**
     * 集合数据的任务
     */
    private NetTask requestTask;

    /**
     * 订单编号
     */
    private String orderNo;

    private ScrollView scrollView;

    /**
     * 错误信息
     */
    private TextView errorView;

    private String price;

    /**
     * 高亮文字中特殊显示的文字
     */
    private SpannableString highlightText(String text, String key, int color) {
        // Colours only the first occurrence of key, so key must be non-null and contained in text,
        // or indexOf gives -1 as the span start. For example, with text "Total:¥12" and key "¥12",
        // start is 6 and end is 9. If the label itself contained the key, the label would be
        // coloured instead. color is a colour resource id resolved through getResources.
        SpannableString spannedText = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
                .getColor(color));
        int start = text.indexOf(key);
        int end = start + key.length();
        spannedText.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedText;
    }

    /**
     * 读取订单编号
     */
    private void readOrderNo() {
        Intent intent = getIntent();
        // May be null if the extra is missing; it is passed unchanged to the request.
        orderNo = intent.getStringExtra("order_no");
    }

    /**
     * 显示订单信息
     */
    private void showOrderInfo(OrderDetailData detail) {
        if (detail != null) {
            TextView number = (TextView) findViewById(R.id.order_detail_order_number);
            TextView time = (TextView) findViewById(R.id.order_detail_order_time);
            TextView total = (TextView) findViewById(R.id.order_detail_order_total);

            String title = getString(R.string.order_detail_number);
            number.setText(title + detail.getOrderNo());

            title = getString(R.string.order_detail_time);
            time.setText(title + detail.getOrderTime());

            title = getString(R.string.order_detail_total);
            // The "¥" is part of the highlight key, so the currency sign and the amount are
            // coloured together.
            String totalFee = "¥" + detail.getTotalFee();
            total.setText(highlightText(title + totalFee, totalFee, R.color.text_red));
        }
    }

    /**
     * 显示错误信息
     */
    private void showError(String message, View.OnClickListener listener) {
        // A null listener, used while loading, leaves the message inert; passing this routes taps
        // to onClick for a retry.
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(listener);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        errorView = (TextView) findViewById(R.id.tvOrderDetailError);
        scrollView = (ScrollView) findViewById(R.id.lmOrderDetailAll);
        TextView title = (TextView) findViewById(R.id.tvTitle);
        title.setText(R.string.order_detail);
        ImageButton btnLeft = (ImageButton) findViewById(R.id.btnTitleLeft);
        btnLeft.setOnClickListener(new OrderDetailFinishListener(this));
        Button btnRight = (Button) findViewById(R.id.btnTitleRight);
        btnRight.setVisibility(View.GONE);

    }

    /**
     * 更新操作按钮
     */
    private void updateActionButtons(OrderDetailData detail) {
        View btnPay = findViewById(R.id.actionPay);
        View btnPayLater = findViewById(R.id.actionPayLater);
        View btnUpload = findViewById(R.id.lmUpload);

        // Status 3 shows Pay and Pay later; a null detail or any other status hides them.
        if (detail != null && detail.getOrderStatus() == 3) {
            btnPay.setVisibility(View.VISIBLE);
            btnPayLater.setVisibility(View.VISIBLE);
            btnPay.setOnClickListener(this);
            btnPayLater.setOnClickListener(this);
        } else {
            btnPay.setVisibility(View.GONE);
            btnPayLater.setVisibility(View.GONE);
        }

        // The upload row is shown only for status 4.
        if (detail != null && detail.getOrderStatus() == 4) {
            btnUpload.setVisibility(View.VISIBLE);
        } else {
            btnUpload.setVisibility(View.GONE);
        }

    }

    private void loadOrder() {
        // The loading text goes through showError with a null listener, so it cannot be tapped to
        // start a second request while one is running.
        showError(getString(R.string.prompt_loading), null);
        OrderDetailRequest engine = new OrderDetailRequest(orderNo);
        // Task id 0 is the only id onSuccess and onFailure react to.
        requestTask = new NetTask(this, engine, 0);
        requestTask.setListener(this);
        // Each call creates a new task and thread, and the field keeps only the newest one.
        new Thread(requestTask).start();
    }

    /**
     * 显示申请人信息<br>
     * 申请人、电话号码
     */
    private void showDateInfo(OrderDetailData detail) {
        if (detail != null) {
            TextView tvApplicant = (TextView) findViewById(R.id.order_detail_applicant);
            TextView tvPhoneNo = (TextView) findViewById(R.id.order_detail_phone_no);
            String title = getString(R.string.order_detail_browse_person);
            // The applicant value is both appended and used as the key, so only that value turns
            // red.
            tvApplicant.setText(highlightText(title + detail.getApplicant(),
                    detail.getApplicant(), R.color.text_red));
            title = getString(R.string.order_detail_phone_no);
            tvPhoneNo.setText(highlightText(title + detail.getPhoneNo(),
                    detail.getPhoneNo(), R.color.text_red));
        }
    }

    /**
     * 显示正文信息
     */
    private void showContent() {
        errorView.setVisibility(View.GONE);
        // Clearing the listener stops the hidden error view from reacting to clicks.
        errorView.setOnClickListener(null);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示提示信息
     */
    private void showStatusHint(OrderDetailData detail) {
        TextView hint = (TextView) findViewById(R.id.order_detail_status_hint);
        // Status 1 shows the finished hint, 3 the failure hint, and 2 and 4 hide the whole hint
        // container; other values leave the layout default. detail is not null-checked here and is
        // only passed after onSuccess has checked it.
        switch (detail.getOrderStatus()) {
        case 1:
            hint.setText(R.string.order_detail_status_finish);
            break;
        case 3:
            hint.setText(R.string.order_detail_status_failure);
            break;
        case 2:
        case 4:
            findViewById(R.id.order_detail_hint_lm).setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    /**
     * 显示金额信息<br>
     * 包括邮费和邮寄信息
     */
    private void showAmountInfo(OrderDetailData detail) {
        if (detail != null) {
            TextView tvAmount = (TextView) findViewById(R.id.order_detail_post_price);
            TextView tvPostInfo = (TextView) findViewById(R.id.order_detail_post_data);
            String amountTxt = detail.getPostage();
            // A null or empty postage is shown as zero, so the highlighted key becomes "¥0".
            if (TextUtils.isEmpty(amountTxt)) {
                amountTxt = "0";
            }
            String price = "¥" + amountTxt;
            String title = getString(R.string.order_detail_post_price);
            // amountTxt is reused for the formatted string; price is inserted into it and then
            // used as the highlight key inside title + amountTxt.
            amountTxt = String.format(getString(R.string.order_post_price_yuan),
                    price);
            tvAmount.setText(highlightText(title + amountTxt, price,
                    R.color.text_red));
            String postInfo = detail.getPostInfo();
            if (TextUtils.isEmpty(postInfo)) {
                // An empty postal info falls back to the shared placeholder text.
                postInfo = getString(R.string.empty_info);
            }
            tvPostInfo.setText(postInfo);
        }
    }

    /**
     * 显示支付信息
     */
    private void showPayInfo(OrderDetailData detail) {
        if (detail != null) {
            TextView tvInvoice = (TextView) findViewById(R.id.order_detail_invoice_title);
            String title = getString(R.string.order_detail_invoice_title);
            String invoiceTitle = detail.getInvoiceTitle();
            if (TextUtils.isEmpty(invoiceTitle)) {
                // The same placeholder doubles as the highlight key when no invoice title exists.
                invoiceTitle = getString(R.string.empty_info);
            }
            tvInvoice.setText(highlightText(title + invoiceTitle, invoiceTitle,
                    R.color.text_red));
        }
    }

    /**
     * 显示寄送信息
     */
    private void showDeliveryInfo(OrderDetailData detail) {
        if (detail != null) {
            TextView tvDelivery = (TextView) findViewById(R.id.order_detail_delivery);
            String title;
            // Statuses 1 and 2 both print getFinishTime under different labels; 3 and 4 hide the
            // row, and other values leave it as laid out.
            switch (detail.getOrderStatus()) {
            case 1:
                title = getString(R.string.order_detail_finish_time);
                tvDelivery.setText(title + detail.getFinishTime());
                break;
            case 2:
                title = getString(R.string.order_detail_transaction_time);
                tvDelivery.setText(title + detail.getFinishTime());
                break;
            case 3:
            case 4:
                tvDelivery.setVisibility(View.GONE);
                break;
            default:
                break;
            }
        }
    }

    /**
     * 显示备注信息
     */
    private void showRemarkInfo(OrderDetailData detail) {
        if (detail != null) {
            TextView tvRemark = (TextView) findViewById(R.id.order_detail_remark);

            SpannableString sb;
            String title;
            // Only status 2 shows a remark, taken from getResult with a placeholder when empty; 1,
            // 3 and 4 hide the row.
            switch (detail.getOrderStatus()) {
            case 1:
            case 3:
            case 4:
                tvRemark.setVisibility(View.GONE);
                break;
            case 2:
                title = getString(R.string.order_detail_remark);
                String remark = detail.getResult();
                if (TextUtils.isEmpty(remark)) {
                    remark = getString(R.string.empty_info);
                }
                sb = highlightText(title + remark, remark, R.color.text_red);
                tvRemark.setText(sb);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onSuccess(int id, BaseNetEngine engine) {
        if (id == 0) {
            // Results for other task ids are ignored; this cast assumes the detail request's
            // parser type.
            OrderDetailResult result = (OrderDetailResult) engine.getResultData();
            if (result == null) {
                showError(getString(R.string.prompt_click_retry), this);
            } else {
                OrderDetailData detail = result.getOrderDetail();
                if (detail == null) {
                    showError(getString(R.string.prompt_click_retry), this);
                } else {
                    // 显示正文
                    showContent();

                    // 设置金额
                    price = detail.getTotalFee();

                    // 违章信息
                    OrderViolationsView violationsView = new OrderViolationsView(
                            this, detail);
                    // The violations section is built by a separate view class, keyed by the
                    // order's plate value from getLpn.
                    violationsView.showViolations(detail.getLpn());

                    // 显示申请人信息
                    showDateInfo(detail);
                    // 显示金额信息
                    showAmountInfo(detail);
                    // 显示支付信息
                    showPayInfo(detail);
                    // 显示寄送信息
                    showDeliveryInfo(detail);
                    // 显示备注信息
                    showRemarkInfo(detail);
                    // 显示订单信息
                    showOrderInfo(detail);

                    // 更新操作按钮
                    updateActionButtons(detail);

                    // 显示提示信息
                    showStatusHint(detail);
                }
            }
        }
    }

    @Override
    public void onFailure(int id) {
        // Unlike onSuccess, this does not check id, so any failure shows the retry message.
        showError(getString(R.string.prompt_click_retry), this);
    }

    /**
     * A cancelled request leaves the screen in whatever state it already shows.
     */
    @Override
    public void onCancel(int id) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        // Only the error view is handled; it gets this as its listener only after a failed or
        // empty load.
        case R.id.tvOrderDetailError:
            // 重新加载
            loadOrder();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // 读取订单编号
        readOrderNo();

        // Must come before loadOrder, whose showError call uses errorView and scrollView.
        initViews();

        loadOrder();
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

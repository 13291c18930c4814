/*
 * Shows one ChargeItem passed in through the Intent, with its amount, type, date and remark, and
 * offers a delete button that asks for confirmation in a MessageDialog. onCreate sets up the title
 * bar and then fills the fields. If the Intent carries no item, the activity finishes before
 * touching any field.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.ChargeItem;
import com.android.telberio.view.dialog.MessageDialog;

public class ChargeInfoActivity extends Activity implements View.OnClickListener {

    ChargeItem chargeItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_charge_info);

        initTitleBar();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.title_mid)).setText("记录详情");
        ((ImageButton) findViewById(R.id.title_left)).setOnClickListener(new ChargeInfoCloseListener(this));
        findViewById(R.id.title_right).setVisibility(View.GONE);
    }

    private void initViews() {
        // Type names come from the same charge_filter array the list screen uses for its filter
        // popup, here without a leading 全部 entry, so getType().getValue() must be a valid index
        // into this array.
        String[] titles = getResources().getStringArray(R.array.charge_filter);

        chargeItem = getIntent().getParcelableExtra("charge_info");
        if (null == chargeItem) {
            finish();
            return;
        }
        TextView cost = (TextView) findViewById(R.id.charge_info_cost);
        TextView type = (TextView) findViewById(R.id.charge_info_type);
        TextView date = (TextView) findViewById(R.id.charge_info_date);
        TextView remark = (TextView) findViewById(R.id.charge_info_remark);

        findViewById(R.id.charge_info_delete_button).setOnClickListener(this);

        // The cast truncates the amount, so 12.9 is shown as 12.
        cost.setText(new StringBuilder().append((int) chargeItem.getAmount()).toString());
        type.setText(titles[chargeItem.getType().getValue()]);
        date.setText(chargeItem.getDate());
        remark.setText(chargeItem.getRemark());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.charge_info_delete_button) {
            final MessageDialog dialog = new MessageDialog(this);
            // Both listeners receive this activity and the dialog; what confirming or cancelling
            // does is decided by them, not here.
            dialog.showTitle(R.string.text_tip).setMessageResource(R.string.chage_info_delete_tip)
                    .setPositiveButton(getString(R.string.date_yes), new ChargeInfoDeleteListener(this, dialog))
                    .setNegativeButton(getString(R.string.date_no), new ChargeInfoCancelListener(this, dialog))
                    .show();
        }
    }
}

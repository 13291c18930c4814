/*
 * A form for asking a dealer's lowest price: the user picks a model in a spinner, enters a name
 * and phone number, and submits a BottomPricesRequest run by a NetTask on a new thread. onCreate
 * builds the views first, then loadCarModels flattens the passed model list into parallel name and
 * id lists that back the spinner. The submit button starts disabled, with an InputTextWatcher
 * bound to this activity on both fields. A reply with error code 0 closes the screen; any other
 * reply or a failure re-enables submit and shows a retry toast.
 */
package com.android.telberio.activity.vehiclemodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.model.vehiclemodel.CarModelItem;
import com.android.telberio.parser.SimpleResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.BottomPricesRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.FormatChecker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CarModelLowestPriceActivity extends Activity implements View.OnClickListener, NetTaskListener {
    private TextView titleView;
    // data
    Button submitButton;
    private Spinner modelSpinner;
    private EditText nameEdit;
    private EditText phoneEdit;
    // request
    private NetTask requestTask;
    private ProgressDialog progressDialog;
    /**
     * Index into modelIds used at submit time; it starts at 0.
     */
    int selectedIndex;
    private boolean submitting = false;
    
    // car model data
    private ArrayList carModelItems;
    /**
     * modelNames and modelIds are parallel: the same index gives the label and id of one model.
     */
    private ArrayList modelNames;
    private ArrayList modelIds;
    private void loadCarModels() {
        carModelItems = (ArrayList) this.getIntent().getSerializableExtra("carModelItemList");
        modelNames = new ArrayList();
        modelIds = new ArrayList();
        // Items of type 0 are models. Any other item sets a prefix for the models that follow it.
        // For example, [group "A ", model "B", model "C"] yields names "A B" and "A C". The
        // "carModelItemList" extra must be non-null.
        String option = "";
        for (int i = 0; i < carModelItems.size(); i++) {
            if (((CarModelItem) carModelItems.get(i)).getType() == 0) {
                modelNames.add(option + ((CarModelItem) carModelItems.get(i)).getName());
                modelIds.add(((CarModelItem) carModelItems.get(i)).getId());
            } else {
                option = ((CarModelItem) carModelItems.get(i)).getName();
            }
        }
    }
    /**
     * 校验输入的姓名和手机号
     */
    final boolean validateInput(boolean toast) {
        boolean result = false;
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            if (toast) Toast.makeText(this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
        } else if (!FormatChecker.isValidPhone(phone)) {
            if (toast) Toast.makeText(this, R.string.illegal_phone_num, Toast.LENGTH_SHORT).show();
        } else {
        	result = true;
        }
        return result;
    }
    /**
     * 初始化界面
     */
    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.txt_title);
        LinearLayout backButton = (LinearLayout)this.findViewById(R.id.layoutBack);
        backButton.setOnClickListener(this);
        titleView.setText("询问最低价");
        modelSpinner = (Spinner) this.findViewById(R.id.spin_car);
        nameEdit = (EditText) this.findViewById(R.id.edit_user);
        phoneEdit = (EditText) this.findViewById(R.id.edit_phone);
        submitButton = (Button) this.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        
        // One watcher is shared by both fields.
        InputTextWatcher watcher = new InputTextWatcher(this);
        nameEdit.addTextChangedListener(watcher);
        phoneEdit.addTextChangedListener(watcher);
        submitButton.setEnabled(false);
    }
    /**
     * 提交最低价请求发送到后台
     */
    private void submitQuery() {
        // Also returns early on invalid input, so no dialog or request is started.
        if (submitting) return;
        if (!validateInput(true)) {
            return;
        }
        submitting = true;
        // Indeterminate, non-cancelable dialog that stays up until onSuccess or onFailure
        // dismisses it.
        progressDialog = ProgressDialog.show(this, null, this.getString(R.string.str_submitting_query), true, false);
        // selectedIndex must be a valid position in modelIds; an empty list would make this call
        // throw.
        String carId = (String) modelIds.get(selectedIndex);
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        // submit
        BottomPricesRequest engine = new BottomPricesRequest(carId, name, phone);
        // Task id 0; the callbacks below do not inspect the id.
        requestTask = new NetTask(this, engine, 0);
        requestTask.setListener(this);
        new Thread(requestTask).start();
        
        submitting = false;
    }
    /**
     * 发送最低价请求到后台，后台返回
     */
    @Override
    public void onSuccess(int id, BaseNetEngine re) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        SimpleResultData data = (SimpleResultData) re.getResultData();
        // Error code 0 means the query was accepted, and the screen closes. Any other code keeps
        // the form open for another try.
        if (data.getErrorCode() == 0) {
            Toast.makeText(this, "询问发送成功，我们会尽快为你查询！", Toast.LENGTH_LONG).show();
            finish();
        } else {
            submitButton.setEnabled(true);
            Toast.makeText(this, "询问最低价失败，请重试！", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onFailure(int id) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Network failure is handled like a rejected reply: the dialog is dismissed, submit is
        // re-enabled and the user is told to retry.
        submitButton.setEnabled(true);
        Toast.makeText(this, "询问最低价失败，请重试！", Toast.LENGTH_LONG).show();
    }
    @Override
    public void onCancel(int id) {
        
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            this.submitQuery();
        } else if (view.getId() == R.id.layoutBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_lowest_price);
        // The views exist before the model lists are built, and the spinner adapter is created
        // last because it needs modelNames.
        this.initViews();
        this.loadCarModels();
        // set data
        CarModelLowestPriceAdapter adapter = new CarModelLowestPriceAdapter(this, this, R.layout.spin_car_item, modelNames);
        modelSpinner.setAdapter(adapter);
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
        // Besides the session call, each resume logs a "DistributorInquiry" event.
        MobclickAgent.onEvent(this, "DistributorInquiry");
    }
}

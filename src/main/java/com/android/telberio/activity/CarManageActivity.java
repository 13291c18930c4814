/*
 * Lists the cars stored locally and lets the user open a car for editing, remove cars in edit
 * mode, sync the list from the server and request an insurance estimate. onStart reloads the list
 * from UserCarDao and sets the header buttons, and mEditState decides whether a row click opens
 * EditCarActivity or asks to confirm removal. Network work runs as a NetTask on a new thread, with
 * all requests sharing the mTask field and one progress dialog. The request code given to each
 * task (1 insurance, 2 delete, 3 sync) is what onSuccess and onFailure use to choose their
 * handling. A RESULT_OK under code 1000 starts a sync.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.UserCarActionListener;
import com.android.telberio.adapter.UserCarAdapter;
import com.android.telberio.database.UserCarDao;
import com.android.telberio.model.UserCarInfo;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.DeleteCarRequest;
import com.android.telberio.net.request.InsuranceRequest;
import com.android.telberio.net.request.SyncUserCarEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.parser.InsuranceResultData;
import com.android.telberio.parser.SimpleResultData;
import com.android.telberio.parser.SyncUserCarResultData;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.view.dialog.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarManageActivity extends Activity
        implements DialogInterface.OnCancelListener, AdapterView.OnItemClickListener,
        UserCarActionListener, NetTaskListener {
    private ListView mCarList;
    private View mEmptyView;
    /**
     * The cars shown in the list; after loadLocalCarList it is never null, because an empty list
     * replaces a null result.
     */
    List<UserCarInfo> mUserCarList;
    private UserCarAdapter mCarAdapter;
    private NetTask mTask;
    /**
     * Plate number sent by delCarFromServer; it must be set before that method is called.
     */
    String mPendingDeletePlate;
    private ImageButton mEditBtn;
    private ImageButton mUpdateBtn;
    private ProgressDialog mProgressDialog;
    
    /**
     * When true, a row click asks to confirm removal, the adapter is highlighted, and the sync
     * button shows its coloured icon instead of the grey one.
     */
    boolean mEditState = false;
    
    //-----------------------
    // initialize views.
    //-----------------------
    private void initViews() {
        final TextView titleTv = (TextView) findViewById(R.id.txt_title_bar);
        titleTv.setText(R.string.activity_car_manager_title);
        
        final View closeBtn = findViewById(R.id.btn_title_bar_left_close);
        closeBtn.setOnClickListener(new CarManageCloseListener(this));

        mEditBtn = (ImageButton) findViewById(
                R.id.activity_car_manage_btn_edit);
        mUpdateBtn = (ImageButton) findViewById(
                R.id.activity_car_manage_btn_update);
        CarManageClickListener clickListener = new CarManageClickListener(this);
        mEditBtn.setOnClickListener(clickListener);
        mUpdateBtn.setOnClickListener(clickListener);

        mCarList = (ListView) findViewById(R.id.activity_car_manage_list);
        mEmptyView = findViewById(R.id.activity_car_manage_empty);
        mCarList.setOnItemClickListener(this);
    }
    
    //-----------------------
    // set edit button state.
    //-----------------------
    private void setEditBtnState() {
        // With no cars, the update button is hidden and the edit button shows the pen icon. With
        // cars, both buttons are shown, the edit button shows the finish icon, and the update icon
        // follows mEditState.
        if (mUserCarList == null || mUserCarList.size() == 0) {
            mEditBtn.setImageResource(R.drawable.selector_edit_pen);
            mUpdateBtn.setVisibility(View.GONE);
        } else {
            mEditBtn.setVisibility(View.VISIBLE);
            mUpdateBtn.setVisibility(View.VISIBLE);
            mEditBtn.setImageResource(R.drawable.selector_over_button);
            mUpdateBtn.setImageResource(mEditState 
                    ? R.drawable.selector_sync_car 
                    : R.drawable.selector_sync_car_gray);
        }
    }
    
    //----------------------
    // sync cars with server.
    //----------------------
    final void syncCar() {
        // Logs the analytics event, then shows the wait dialog before the sync thread starts; the
        // result is handled under code 3.
        MobclickAgent.onEvent(this, "SynchronousCar");
        showWaitDialog(R.string.common_data_getting);
        SyncUserCarEngine reader = new SyncUserCarEngine();
        // Only one task is tracked. Starting another replaces the reference, and
        // onSuccess/onFailure route by the code given here.
        mTask = new NetTask(this, reader, 3);
        mTask.setListener(this);
        new Thread(mTask).start();
    }
    
    //-------------------------
    // delete car from server.
    //-------------------------
    final void delCarFromServer() {
        // Deletes the car with the plate in mPendingDeletePlate; the result is handled under code
        // 2.
        showWaitDialog(R.string.common_data_getting);
        DeleteCarRequest deleteRequest = new DeleteCarRequest(mPendingDeletePlate);
        mTask = new NetTask(this, deleteRequest, 2);
        mTask.setListener(this);
        new Thread(mTask).start();
    }
    
    //-------------------------
    // load local car list. 
    //-------------------------
    private void loadLocalCarList() {
        // Loads every car from the database on each call, so it shows changes made on other
        // screens or by a sync.
        mUserCarList = UserCarDao.getInstance(this).loadAll();
        if (mUserCarList == null) {
            mUserCarList = new ArrayList<UserCarInfo>();
        }
        
        if (mUserCarList.size() == 0) {
            mCarList.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            // In the empty state, the add control gets the add listener here; setEditState rebinds
            // it to the edit listener when a list becomes empty.
            findViewById(R.id.activity_car_manage_empty_add).setOnClickListener(
                    new CarManageAddListener(this));
        } else {
            mCarList.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            ImageLoader loader = ImageLoader.getInstance(this);
            loader.clear();
            mCarAdapter = new UserCarAdapter(this, mUserCarList,
                    ImageLoader.getInstance(this), this);
            // A new adapter starts in the current edit state, so reloading during editing keeps
            // the highlighting.
            mCarAdapter.setHighlighted(mEditState);
            mCarList.setAdapter(mCarAdapter);
        }
    }
    
    /**
     * set edit state.
     */
    final void setEditState() {
        // An empty list turns edit mode off and shows the empty view before the buttons are
        // updated.
        if (mUserCarList == null || mUserCarList.size() == 0) {
            mEditState = false;
            mEmptyView.setVisibility(View.VISIBLE);
            mCarList.setVisibility(View.GONE);
            findViewById(R.id.activity_car_manage_empty_add).setOnClickListener(
                    new CarManageEditListener(this));
        }
        setEditBtnState();
        // mCarAdapter stays null until a non-empty list has loaded; after that it keeps the last
        // adapter built.
        if (null != mCarAdapter) {
            mCarAdapter.setHighlighted(mEditState);
            mCarAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * show message dialog need to refresh car info.
     */
    private void showErrorMsgDialog() {
        // Shown after a failed delete, whether the server returned an error or the request failed;
        // the positive button goes to the retry listener and the negative button to the dismiss
        // listener.
        final MessageDialog messageDlg = new MessageDialog(this);
        messageDlg.showTitle(R.string.common_dialog_title)
                .setMessage("删除服务器车辆失败")
                .setPositiveButton(getString(R.string.activity_car_manager_refresh),
                        new CarDeleteRetryListener(this, messageDlg))
                .setNegativeButton(getString(R.string.negative_button),
                        new CarDialogDismissListener(this, messageDlg)).show();
    }
    
    /**
     * hide wait dialog.
     */
    protected final void hideWaitDialog() {
        // Dialog.cancel also calls the OnCancelListener set in showWaitDialog, so every call here
        // with a dialog present also runs this activity's onCancel, which cancels and detaches
        // mTask.
        if (null != mProgressDialog) {
            mProgressDialog.cancel();
        }
    }
    
    /**
     * show wait dialog.
     * @param message message string resource id
     */
    protected final void showWaitDialog(int message) {
        // Each call builds a new dialog and replaces the reference. The back key can cancel it,
        // which calls onCancel, but touching outside cannot.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setOnCancelListener(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(message));
        mProgressDialog.show();
    }
    
    //---------------------------------
    // On Activity Result Event Handler
    //---------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK under request code 1000 refreshes the list from the server; every result is
        // still passed on to the superclass.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            syncCar();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels the tracked task and removes this listener so the task's later outcome is not
        // delivered here, then drops the reference.
        mTask.cancel();
        mTask.setListener(null);
        mTask = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manage);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same teardown as onCancel, guarded because no task may have been started, or the last
        // one may already have been cleared.
        if (mTask != null) {
            mTask.cancel();
            mTask.setListener(null);
            mTask = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Outside edit mode, opens EditCarActivity with the tapped car serialized under "car"; the
        // cast requires the UserCarInfo instance to be Serializable at runtime. In edit mode, a
        // confirmation dialog is shown and its positive listener receives the row position.
        if (!mEditState) {
            Intent intent = new Intent(this, EditCarActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("car", (Serializable) mUserCarList.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            final MessageDialog messageDlg = new MessageDialog(this);
            messageDlg.showTitle(R.string.common_dialog_title)
                    .setMessageResource(R.string.common_confrim_remove_to_local)
                    .setPositiveButton(getString(R.string.positive_button),
                            new CarDeleteConfirmListener(this, messageDlg, position))
                    .setNegativeButton(getString(R.string.negative_button),
                            new CarDeleteCancelListener(this, messageDlg)).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every start means that returning from EditCarActivity or another screen
        // shows the current database contents.
        loadLocalCarList();
        setEditBtnState();
    }

    @Override
    public void onSuccess(int requestCode, BaseNetEngine engine) {
        // Code 1 is the insurance estimate. Error code 0 opens the returned URL in
        // BrowserActivity, and an empty URL is only logged. Any other error code shows the
        // server's tip, or the generic network error when the tip is empty.
        if (1 == requestCode) {
            hideWaitDialog();
            InsuranceRequest request = (InsuranceRequest) engine;
            InsuranceResultData resultData = (InsuranceResultData) request.getResultData();
            if (resultData.getErrorCode() == 0) {
                String url = resultData.getUrl();
                AppLog.logInfo("CarManageActivity", "insurance estimate url:" + url);
                if (!TextUtils.isEmpty(url)) {
                    BrowserActivity.start(this, url,
                            getString(R.string.activity_title_insurance_estimate));
                }
            } else {
                String errorMsg = resultData.getErrorTip();
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, R.string.network_error,
                            Toast.LENGTH_LONG).show();
                }
            }
        } else if (3 == requestCode) {
            hideWaitDialog();
            SyncUserCarResultData resultData = (SyncUserCarResultData) engine.getResultData();
            if (resultData.getErrorCode() == 0) {
                List<UserCarInfo> localList = resultData.getUserCars(); 
                String text = getString(R.string.sync_car_info_total);
                // Each returned car is marked local "1" before saveByLpn(this) is called on it. The
                // toast count is the list size, or 0 when the list is null.
                if (localList != null) {
                    for (UserCarInfo car : localList) {
                        car.setLocal("1");
                        car.saveByLpn(this);
                    }
                    Toast.makeText(this,
                            String.format(text, localList.size()),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, String.format(text, 0),
                            Toast.LENGTH_SHORT).show();
                }
                // Reloads before setEditState so that a sync returning no cars turns edit mode off
                // and the buttons match the new list.
                loadLocalCarList();
                setEditState();
            } else {
                AppLog.logInfo("CarManageActivity", "sync car failed.error:"
                        + resultData.getErrorCode() + " tip:" + resultData.getErrorTip());
                Toast.makeText(this, "同步车辆失败", Toast.LENGTH_SHORT).show();
            }
        } else if (2 == requestCode) {
            hideWaitDialog();
            SimpleResultData simpleData = (SimpleResultData) engine.getResultData();
            // A successful delete only shows a toast; the list is not reloaded here.
            if (simpleData.getErrorCode() == 0) {
                Toast.makeText(this, "删除车辆成功", Toast.LENGTH_SHORT).show();
            } else {
                AppLog.logInfo("CarManageActivity", "del car failed.error:"
                        + simpleData.getErrorCode() + " tip:" + simpleData.getErrorTip());
                showErrorMsgDialog();
            }
        }
    }

    @Override
    public void onQueryViolations(UserCarInfo userCar) {
        TrafficViolationQueryActivity.start(this, userCar);
        MobclickAgent.onEvent(this, "QueryWeiZhang");
    }

    @Override
    public void onFailure(int requestCode) {
        // Every known code closes the wait dialog; an insurance failure shows nothing more, while
        // sync and delete failures show their own messages.
        if (1 == requestCode) {
            hideWaitDialog();
        } else if (3 == requestCode) {
            hideWaitDialog();
            Toast.makeText(this, "同步车辆失败", Toast.LENGTH_SHORT).show();
        } else if (2 == requestCode) {
            hideWaitDialog();
            showErrorMsgDialog();
        }
    }

    @Override
    public void onInsuranceQuote(UserCarInfo userCar) {
        MobclickAgent.onEvent(this, "InsuranceCalculation");
        showWaitDialog(R.string.common_data_getting);
        InsuranceRequest request;
        // With no car, the request is built with all five fields null.
        if (null == userCar) {
            request = new InsuranceRequest(null, null, null, null, null);
        } else {
            request = new InsuranceRequest(userCar.getVao(), userCar.getPhone(),
                    userCar.getLpn(), userCar.getBrandId(), userCar.getBuytime());
        }
        mTask = new NetTask(this, request, 1);
        mTask.setListener(this);
        new Thread(mTask).start();
    }

    /**
     * Intentionally empty: cancellation needs no handling in this screen.
     */
    @Override
    public void onCancel(int requestCode) {
    }
}

/*
 * Sends one of two network requests, built from a user name and password, on a background thread
 * and shows a progress dialog while it runs. The constructor flag picks DeleteCollectRequest with
 * task id 10, or UserCollectAddEngine with id 11. NetTask reports back through onSuccess,
 * onFailure or onCancel. The first two close the dialog, show a toast on error and pass the
 * outcome to the RequestResultCallback, which is told only if it was set before the task reports.
 * onCancel does nothing.
 */
package com.android.telberio.activity.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.parser.SimpleResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.DeleteCollectRequest;
import com.android.telberio.net.request.UserCollectAddEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;

public class AccountRequestController implements NetTaskListener {
    private Context context;
    private ProgressDialog progressDialog;
    private String userName;
    private String password;
    private NetTask requestTask;
    private boolean useSecondaryRequest;
    private RequestResultCallback callback;
    
    public AccountRequestController(Context context, String username, 
            String password, boolean useSec) {
        this.context = context;
        this.userName = username;
        this.password = password;
        this.useSecondaryRequest = useSec;
    }
    
    /**
     * Reuses the dialog unless a callback has dismissed it and set it to null. Touching outside
     * the dialog does not close it, but the back key still can, because the dialog stays
     * cancelable.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources()
                    .getString(R.string.data_requesting));
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }
    
    /**
     * Each call builds a new engine, task and thread and replaces requestTask.
     */
    public void startRequest() {
        showProgress();
        BaseNetEngine engine;
        if (useSecondaryRequest) {
            engine = new DeleteCollectRequest(userName, password);
            // Task ids are 10 for DeleteCollectRequest and 11 for UserCollectAddEngine;
            // onSuccess does not look at them.
            requestTask = new NetTask(context, engine, 10);
        } else {
            engine = new UserCollectAddEngine(userName, password);
            requestTask = new NetTask(context, engine, 11);
        }
        requestTask.setListener(this);
        // The task runs on a plain new Thread, so the request does not block the UI thread.
        new Thread(requestTask).start();
    }

    @Override
    public void onSuccess(int requestId, BaseNetEngine request) {
        // The dialog field is set to null after dismiss, so the next startRequest builds a new
        // dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The cast expects both engines to return SimpleResultData. Any non-zero error code counts
        // as a failure, even though the transport succeeded.
        SimpleResultData resultData = 
                (SimpleResultData) request.getResultData();
        if (resultData.getErrorCode() != 0) {
            String errorTip = resultData.getErrorTip();
            // If the server sends no tip, the generic network message is shown instead.
            if (TextUtils.isEmpty(errorTip)) {
                Toast.makeText(context, R.string.invertifynet, Toast.LENGTH_SHORT)
                    .show();
            } else {
                Toast.makeText(context, errorTip, Toast.LENGTH_SHORT).show();
            }
            if (callback != null) {
                callback.onFailure();
            }
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
    
    public void setCallback(RequestResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int taskID) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Toast.makeText(context, R.string.invertifynet, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onCancel(int taskID) {
    }
}

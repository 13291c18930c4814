/*
 * Shows the traffic violations of one car, passed in the launching intent, and re-queries them
 * over the network. A pull-to-refresh or a retry builds a ViolationQueryEngine, and
 * queryViolations runs it as a NetTask on a new thread. The NetTaskListener callbacks onSuccess,
 * onFailure and onCancel(int) then set state back to finished. onSuccess routes a good result by
 * its runtime type: a violation list fills the adapter and is saved, a parameter error opens an
 * input dialog, and a code result opens a captcha dialog. validateInput checks an input dialog's
 * fields against the city rule. The empty panel shows the loading, error and cancelled texts, and
 * the state and dialog flags decide when the retry button and the cancelled text appear.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.TrafficViolationAdapter;
import com.android.telberio.model.CityRule;
import com.android.telberio.model.TrafficViolation;
import com.android.telberio.model.UserCarInfo;
import com.android.telberio.parser.BaseResultData;
import com.android.telberio.parser.ParamErrorResult;
import com.android.telberio.parser.TrafficViolationResultData;
import com.android.telberio.parser.WzAcceptResultData;
import com.android.telberio.parser.WzCodesParser;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.ViolationQueryEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskLauncher;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.ReminderPrefs;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;
import com.android.telberio.view.dialog.CaptchaDialog;
import com.android.telberio.view.dialog.InputDialog;
import com.android.telberio.view.dialog.ViolationDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 违章查询界面。
 */
public class TrafficViolationQueryActivity extends Activity implements
        DialogInterface.OnCancelListener, AdapterView.OnItemClickListener,
        NetTaskListener, PullToRefreshListener {
    private static final String logTag = TrafficViolationQueryActivity.class
            .getSimpleName();

    /**
     * Only these two values are ever assigned to state; updateRetryButton shows the button only
     * for STATUS_FINISHED.
     */
    private final static int STATUS_QUERYING = 0;
    /** 查询任务已结束（成功、失败或取消） */
    private final static int STATUS_FINISHED = 2;

    /** 进入此Activity时的待查车辆 */
    private UserCarInfo carInfo;
    /** 待查车辆列表 */
    private List cars;

    /** 历史违章信息列表 */
    PullToRefreshListView listView;
    /**
     * Created on the first violation-list result and reused afterwards; the list only gets an
     * adapter there, so onItemClick cannot fire before it exists.
     */
    private TrafficViolationAdapter adapter;
    /**
     * Status panel given to the list as its empty view; showStatusMessage may make it the retry
     * tap target and showLoadingState removes that tap again.
     */
    private View emptyView;
    /**
     * Latest query task; onDestroy cancels it and clears its listener so a late result no longer
     * calls back into this activity.
     */
    private NetTask queryTask;

    /**
     * Starts as querying so the retry button is hidden until the first task ends. onSuccess,
     * onFailure and onCancel(int) each move it to STATUS_FINISHED.
     */
    private int state = STATUS_QUERYING;
    /**
     * True from queryViolations until onSuccess, onFailure or onCancel(int).
     * onCancel(DialogInterface) reads it to decide whether a dialog cancel should replace the
     * status text.
     */
    private boolean taskRunning = false;
    /**
     * Set when showQueryDialog or showViolationDetail opens its dialog; while either is true,
     * onCancel(DialogInterface) shows the cancelled text even if a task is running.
     */
    boolean dialogShown = false;
    boolean detailShown = false;

    boolean pendingRefresh;
    /**
     * Server's next-page marker from the last violation list; onSuccess nulls it before dispatch
     * and handleViolationList sets it again, while onFailure leaves it null.
     */
    String pageCursor;

    /**
     * The layout is set before readIntentExtras and initViews because both rely on views or data
     * found here; initHeader reads carInfo, so the extras must be read first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View contentView = View.inflate(this,
                R.layout.activity_traffic_violation_query, null);
        setContentView(contentView);
        readIntentExtras();
        initViews();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and detaching the task keeps a result that arrives after destruction from
        // reaching this activity.
        if (queryTask != null) {
            queryTask.cancel();
            queryTask.setListener(null);
            queryTask = null;
        }
    }

    /**
     * 读取打开本Activity时传递过来的参数。
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // The car comes from the "user_car" extra that start puts in; cars is loaded
            // separately as the list of all saved cars.
            carInfo = (UserCarInfo) intent
                    .getSerializableExtra("user_car");
            cars = UserCarInfo.loadAllCars(this);
        } else {
            finish();
        }
    }

    /**
     * Marks a query as running and hides the retry button, then clears the car's stored violations
     * and stamps its query time before the request is sent.
     */
    private void queryViolations(BaseNetEngine engine) {
        taskRunning = true;
        state = STATUS_QUERYING;
        updateRetryButton();
        carInfo.clearViolations(this);
        carInfo.updateQueryTime(this);

        // Task id 0 marks a violation query; onSuccess treats any other id as a favorite update
        // and only shows a short toast.
        queryTask = new NetTask(this, engine, 0);
        queryTask.setListener(this);
        new Thread(queryTask).start();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // initEmptyView must run before initListView, which hands emptyView to the list; the count
        // line starts hidden through a zero count.
        initHeader();
        showViolationCount(0, null);
        initEmptyView();
        initListView();
    }

    /**
     * 配置PulltoRefreshView
     */
    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView.setRefreshListener(this);
        // The load-more footer is off, matching the empty onLoadMore.
        listView.setFooterEnabled(false);
        listView.setOnItemClickListener(this);

        // Only with a car is the empty view attached and a refresh started.
        if (carInfo != null) {
            listView.setEmptyView(emptyView);
            listView.startRefresh();
        }
    }

    /**
     * 显示界面顶部，包括退出按钮和当前查询车辆车牌号。
     */
    private void initHeader() {
        TextView tvTitle = (TextView) findViewById(R.id.title);
        // Reads the plate from carInfo, so readIntentExtras must already have set it.
        tvTitle.setText(carInfo.getLpn());
        findViewById(R.id.back_button).setOnClickListener(
                new TrafficViolationCloseListener(this));
    }

    /**
     * 在查询违章结果为空时，显示状态信息（查询中，违章数据，或网络连接失败等）。
     */
    private void showStatusMessage(String msg, boolean showRetry) {
        // Hides the progress bar and sets the text. With showRetry the whole empty panel becomes a
        // retry tap target; without it, an earlier retry listener stays until showLoadingState
        // clears it.
        final TextView statusView = (TextView) findViewById(R.id.status);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        progressBar.setVisibility(View.GONE);
        statusView.setText(msg);

        if (showRetry) {
            emptyView.setOnClickListener(new TrafficViolationRefreshListener(this));
        }
    }

    /**
     * 显示违章数量文字。
     */
    private void showViolationCount(int records, String time) {
        // Any positive count shows the stat line, filled from the query_count format with the
        // car's getVao() value and the given time; the count itself is not part of the text, and
        // zero or negative hides the line.
        final TextView statusView = (TextView) findViewById(R.id.violation_stat);
        if (records > 0) {
            statusView.setVisibility(View.VISIBLE);
            String count = String.format(getString(R.string.query_count), carInfo
                    .getVao(), time);
            statusView.setText(count);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     * 打开违章查询界面；未传入车辆时改为打开车辆编辑界面。
     */
    public static void start(Context context, UserCarInfo carInfo) {
        // The car goes in the "user_car" extra, the key that readIntentExtras reads back.
        Intent intent = new Intent();
        if (carInfo == null) {
            intent.setClass(context, EditCarActivity.class);
        } else {
            intent.setClass(context, TrafficViolationQueryActivity.class);
            intent.putExtra("user_car", carInfo);
        }
        context.startActivity(intent);
    }

    final void showStatusResource(int strId, boolean showRetry) {
        showStatusMessage(getString(strId), showRetry);
    }

    /**
     * The server tip, when present, comes as a long toast; the panel then shows the generic
     * failure text with no retry tap.
     */
    private void handleFailure(WzAcceptResultData result) {
        String msg = result.getErrorTip();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
        showStatusResource(R.string.accept_operation_failure, false);
    }

    /**
     * Binds the adapter, saves each violation, reports the violations' message ids as received
     * through NetTaskLauncher, then updates the list visibility, the page marker and the retry
     * button.
     */
    private void handleViolationList(TrafficViolationResultData result) {
        List violations = result.getViolations();
        if (adapter == null) {
            adapter = new TrafficViolationAdapter(this);
        }

        listView.setAdapter(adapter);

        // A null or empty list shows the failure text without a retry tap.
        if (violations == null || violations.size() == 0) {
            showStatusResource(R.string.accept_operation_failure, false);
            showViolationCount(1, result.getLastUpdateTime());
        } else {
            showViolationCount(violations.size(), result.getLastUpdateTime());
            // Saving stops at the first violation whose save returns false; later ones are not
            // tried and a single error is logged.
            boolean failed = false;
            for (TrafficViolation violation : (List<TrafficViolation>) violations) {
                if (!violation.save(this)) {
                    failed = true;
                    break;
                }
            }

            if (failed) {
                AppLog.logError(logTag, "TrafficViolation data save db fail");
            }

            // One message id per violation, in list order. Duplicates are kept, so three violations
            // with the same id yield three equal entries.
            String[] msgIds = new String[violations.size()];
            for (int i = 0; i < violations.size(); i++) {
                msgIds[i] = ((TrafficViolation) violations.get(i)).getMsgId();
            }

            NetTaskLauncher.notifyReceived(this, msgIds);
        }

        adapter.setItems(violations);
        adapter.notifyDataSetChanged();

        // The list hides on an empty result and is shown again only if it was hidden, as
        // showLoadingState leaves it.
        if (violations == null || violations.size() <= 0) {
            listView.setVisibility(View.GONE);
        } else if (listView.getVisibility() == View.GONE) {
            listView.setVisibility(View.VISIBLE);
        }

        pageCursor = result.getTmbSite();
        updateRetryButton();
    }

    /**
     * Picks the handler by runtime class in this order, so a result matching several types goes to
     * the first. A result matching none is ignored and the status panel stays as it was.
     */
    private void dispatchResult(BaseResultData result) {
        if (result instanceof TrafficViolationResultData) {
            handleViolationList((TrafficViolationResultData) result);
        } else if (result instanceof WzAcceptResultData) {
            handleFailure((WzAcceptResultData) result);
        } else if (result instanceof ParamErrorResult) {
            showQueryDialog((ParamErrorResult) result);
        } else if (result instanceof WzCodesParser) {
            showWzCodes((WzCodesParser) result);
        }
    }

    /**
     * Loads the code image from the result's URL. Confirm goes to a submit listener that holds the
     * dialog and the result, and a back-key cancel reaches onCancel(DialogInterface).
     */
    private void showWzCodes(WzCodesParser result) {
        CaptchaDialog dialog = new CaptchaDialog(this);
        dialog.setOnCancelListener(this);
        dialog
                .loadImageAsync(result.getPicUrl())
                .setConfirmButton(
                        getString(R.string.confirm),
                        new TrafficViolationSubmitListener(this, dialog, result))
                .setCancelButton(getString(R.string.cancel),
                        new TrafficViolationCancelListener(this, dialog)).show();
    }

    /**
     * detailShown is set first, so cancelling this dialog shows the cancelled text even while a
     * query runs.
     */
    private void showViolationDetail(TrafficViolation violation) {
        detailShown = true;
        ViolationDialog dialog = new ViolationDialog(this);
        dialog.setOnCancelListener(this);
        dialog.bindViolation(violation).setConfirmListener(
                new ViolationDetailCloseListener(this, dialog)).show();
    }

    /**
     * Only sets the loading text; the progress bar keeps its layout visibility until
     * showStatusMessage hides it.
     */
    private void initEmptyView() {
        emptyView = findViewById(R.id.panel_status);
        final TextView statusView = (TextView) findViewById(R.id.status);
        statusView.setText(R.string.query_violation_loading);
    }

    /**
     * Hides the list, shows the panel with progress and loading text, and drops any retry tap so
     * taps during loading do nothing.
     */
    final void showLoadingState() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(null);
        final TextView statusView = (TextView) findViewById(R.id.status);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        statusView.setText(R.string.query_violation_loading);
    }

    /**
     * Hidden while querying; each time it is shown a new menu listener is attached.
     */
    private void updateRetryButton() {
        ImageButton retryButton = (ImageButton) findViewById(R.id.retry_button);
        if (state != STATUS_FINISHED) {
            retryButton.setVisibility(View.GONE);
        } else {
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setImageResource(R.drawable.ic_popup_sync);
            retryButton.setOnClickListener(new TrafficViolationMenuListener(
                    this, retryButton));
        }
    }

    /**
     * dialogShown is set before show, so any cancel of this dialog replaces the status with the
     * cancelled text.
     */
    private void showQueryDialog(ParamErrorResult result) {
        dialogShown = true;
        InputDialog dialog = new InputDialog(this, result);
        dialog.setOnCancelListener(this);
        dialog.setConfirmListener(new TrafficViolationQueryListener(this, dialog));
        dialog.setCancelListener(new TrafficViolationInputCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Queries with explicitly given identity and engine values instead of the stored car; both
     * paths go through queryViolations.
     */
    final void queryByPlate(String carIdentity, String enginevin) {
        BaseNetEngine engine = new ViolationQueryEngine(carIdentity, enginevin);
        queryViolations(engine);
    }

    final void queryCurrentCar() {
        BaseNetEngine engine = new ViolationQueryEngine(carInfo);
        queryViolations(engine);
    }

    /**
     * Runs for every task id. State, page marker, retry button and taskRunning are reset before
     * any result handling.
     */
    @Override
    public void onSuccess(int taskId, BaseNetEngine engine) {
        state = STATUS_FINISHED;
        pageCursor = null;
        updateRetryButton();
        AppLog.logInfo(logTag, "onTaskRunSuccessful");
        taskRunning = false;

        if (taskId == 0) {
            // The success mark is recorded for any completed violation request, before the error
            // code is checked.
            ReminderPrefs.markQueryWzSucceeded(this);

            BaseResultData result = engine.getResultData();
            // A nonzero code shows the server tip, or the generic server message when the tip is
            // empty, and skips dispatch. For example, code 0 goes to dispatchResult.
            if (result.getErrorCode() != 0) {
                String msg = result.getErrorTip();
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, R.string.server_msg, Toast.LENGTH_LONG)
                            .show();
                }
                showStatusResource(R.string.data_server_error, false);
            } else {
                dispatchResult(result);
            }

            // The refresh indicator ends after either branch.
            listView.finishRefresh();
        } else {
            Toast.makeText(this, R.string.car_favorite_updated_new,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int taskId) {
        pageCursor = null;
        state = STATUS_FINISHED;
        updateRetryButton();
        AppLog.logInfo(logTag, "onTaskRunError");
        taskRunning = false;
        if (taskId == 0) {
            listView.finishRefresh();
            // With the empty panel showing, the network error replaces its text and the panel
            // becomes a retry tap target; otherwise the error appears only as a toast.
            if (emptyView.getVisibility() == View.VISIBLE) {
                showStatusResource(R.string.data_network_error, true);
            } else {
                Toast.makeText(this, R.string.server_msg,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a RESULT_OK reply to request 1000 is handled, and its intent must carry a
            // CityRule under "city".
            if (requestCode == 1000) {
                CityRule city = (CityRule) data.getExtras().getSerializable(
                        "city");
                String value = city.getName();
                // 为空表明未选择城市
                if (!TextUtils.isEmpty(value)) {
                    carInfo.setVao(value);

                    // 永久保存
                    carInfo.update(this);
                    // 界面置空
                    showViolationCount(0, null);
                    showLoadingState();

                    // 更新车辆和违章信息
                    queryCurrentCar();
                }
            }
        }
    }

    /**
     * Shows the cancelled text with a retry tap when no query runs or when an input or detail
     * dialog has been opened. A captcha cancel during a query leaves the status alone.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (!taskRunning || dialogShown || detailShown) {
            showStatusResource(R.string.query_violation_cancelled, true);
        }
    }

    /**
     * Opens details for the adapter item at the clicked position; a null item opens nothing.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        TrafficViolation violation = (TrafficViolation) adapter
                .getItem(position);
        if (violation != null) {
            showViolationDetail(violation);
        }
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

    /**
     * Each pull re-queries the stored car.
     */
    @Override
    public void onRefresh() {
        queryCurrentCar();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Unlike onSuccess and onFailure, this leaves the retry button and the refresh indicator as
     * they were.
     */
    @Override
    public void onCancel(int taskId) {
        state = STATUS_FINISHED;
        taskRunning = false;
    }

    /**
     * 按城市规则校验对话框中输入的车辆信息，合法时保存到当前车辆。
     * 
     * @return 输入是否合法
     */
    final Boolean validateInput(InputDialog dialog) {
        String carIdentity;
        String enginevin;
        String engine;
        String licenseNumber;

        // Each field is read and checked only if the city rule requires it, in the order vin, vfn,
        // rn, owner. The first failing check shows its hint and returns false before anything is
        // stored.
        CityRule rule = dialog.getInfo().getCityRule();

        carIdentity = "";
        if (rule.hasVinLen()) {
            carIdentity = dialog.getFirstText();
            boolean valid = rule.checkVin(carIdentity);
            if (!valid) {
                Toast.makeText(this, rule.getVinErrorHint(), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        enginevin = "";
        if (rule.hasVfnLen()) {
            enginevin = dialog.getSecondText();
            boolean valid = rule.checkVfn(enginevin);
            if (!valid) {
                Toast.makeText(this, rule.getVfnErrorHint(), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        engine = "";
        if (rule.hasRnLen()) {
            engine = dialog.getThirdText();
            boolean valid = rule.checkRn(engine);
            if (!valid) {
                Toast.makeText(this, rule.getRnErrorHint(), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        licenseNumber = "";
        if (rule.hasOwnerLen()) {
            licenseNumber = dialog.getFourthText();
            boolean valid = rule.checkOwner(licenseNumber);
            if (!valid) {
                Toast.makeText(this, rule.getOwnerErrorHint(), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        // Fields that were not required stay empty and are skipped, so carInfo keeps its earlier
        // values; update then saves the car.
        if (!carIdentity.equals("")) {
            carInfo.setVin(carIdentity);
        }
        if (!enginevin.equals("")) {
            carInfo.setVfn(enginevin);
        }
        if (!engine.equals("")) {
            carInfo.setRn(engine);
        }
        if (!licenseNumber.equals("")) {
            carInfo.setOwner(licenseNumber);
        }
        carInfo.update(this);
        return true;
    }
}

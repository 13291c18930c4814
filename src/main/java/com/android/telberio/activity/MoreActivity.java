/*
 * Drives a menu screen: onClick routes each item to another activity, a browser page on the server
 * host, a share chooser, an update check, feedback, the store page or a phone call. The map entry
 * launches the installed map package, or else registers a package receiver and asks about
 * downloading. downloadMap shows a progress dialog and runs ApkDownloadTask as task 1. Percentages
 * arrive in onProgress and are forwarded to MoreHandler, and success hands the downloaded file to
 * the package installer. InstalledReceiver launches the map once that package is added, and
 * onDestroy unregisters it. The feedback callbacks attach contact details.
 */
package com.android.telberio.activity;

import android.content.BroadcastReceiver;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.model.UserInfo;
import com.android.telberio.net.request.ApkDownloadTask;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.ProgressListener;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AccountUtils;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.CallUtils;
import com.android.telberio.view.dialog.DownloadProgressDialog;
import com.android.telberio.view.dialog.MessageDialog;
import com.umeng.fb.UMFeedbackService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多
 * 
 * 
 * @ClassName MoreActivity
 */
public class MoreActivity extends Activity implements OnClickListener, ProgressListener, NetTaskListener,
        com.umeng.fb.util.FeedBackListener {

    /**
     * Used both to detect the installed map and to pick out install broadcasts; InstalledReceiver
     * compares against the same literal.
     */
    private final String mapPackageName = "com.android.telberio.map";
    /**
     * Computed once when the activity is constructed, so a later change to the server setting does
     * not affect this URL, unlike the browser links built in onClick.
     */
    private final String mapDownloadUrl = onServerHost("/wzcx/wap/apk/AutoMap.apk");

    /**
     * Created and registered on the first tap that finds the map missing, reused afterwards, and
     * unregistered in onDestroy.
     */
    private InstalledReceiver installedReceiver;

    /** An address on the host of the server URL setting (NetLib, through AccountUtils). */
    private static String onServerHost(String path) {
        // Keeps only the scheme and encoded authority of the server setting, dropping its path,
        // query and fragment, then appends path. For example, scheme http, authority h:8080 and
        // path /x join as http + :// + h:8080 + /x.
        Uri server = Uri.parse(AccountUtils.getServerUrl());
        return server.getScheme() + "://" + server.getEncodedAuthority() + path;
    }

    /**
     * Holds the map download task started by downloadMap.
     */
    NetTask task;

    /**
     * Created fresh for each download; onSuccess and onFailure act on it only while it is still
     * showing.
     */
    DownloadProgressDialog progressDialog;

    /**
     * Guards launchMap against re-entry; the call sets it and clears it again before returning.
     */
    private boolean installing = false;

    /**
     * 初始化顶部栏
     * 
     * @Title: initTopBar
     */
    private void initTopBar() {
        ImageButton btnBack = (ImageButton) findViewById(R.id.finish_btn);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        Button rightBtn = (Button) findViewById(R.id.right_btn);

        titleText.setText(R.string.more_title);
        rightBtn.setVisibility(View.GONE);

        btnBack.setOnClickListener(this);
    }

    /**
     * 初始化所有菜单项的事件。
     * 
     * @Title: initMenuItems
     */
    private void initMenuItems() {
        RelativeLayout about = (RelativeLayout) findViewById(R.id.about_item);
        RelativeLayout maintenanceKnowledge = (RelativeLayout) findViewById(R.id.maintenance_knowledge);
        RelativeLayout rescuePhone = (RelativeLayout) findViewById(R.id.rescuePhone);
        RelativeLayout accidentReport = (RelativeLayout) findViewById(R.id.accident_report);
        RelativeLayout telberioMap = (RelativeLayout) findViewById(R.id.telberio_map);
        RelativeLayout share = (RelativeLayout) findViewById(R.id.share_menu_item);
        RelativeLayout update = (RelativeLayout) findViewById(R.id.update_menu_item);
        RelativeLayout feedback = (RelativeLayout) findViewById(R.id.feedback_menu_item);
        RelativeLayout rateForUs = (RelativeLayout) findViewById(R.id.rate_for_us_item);
        View emergencyCall = findViewById(R.id.emergency_call_layout);

        about.setOnClickListener(this);
        maintenanceKnowledge.setOnClickListener(this);
        rescuePhone.setOnClickListener(this);
        telberioMap.setOnClickListener(this);
        share.setOnClickListener(this);
        update.setOnClickListener(this);
        feedback.setOnClickListener(this);
        rateForUs.setOnClickListener(this);

        View btnPreferential = findViewById(R.id.btn_preferential);
        View btnHotelBook = findViewById(R.id.btn_hotel_book);
        btnPreferential.setOnClickListener(this);
        btnHotelBook.setOnClickListener(this);

        accidentReport.setOnClickListener(this);
        emergencyCall.setOnClickListener(this);
    }

    /**
     * If the map is installed, its launch intent is started, and any exception during launch
     * becomes the map_install_error toast. Otherwise the package receiver is registered once and
     * the download prompt is shown.
     */
    private void launchMap() {
        if (!installing) {
            installing = true;
            if (isMapInstalled()) {
                try {
                    startActivity(getPackageManager().getLaunchIntentForPackage(mapPackageName));
                } catch (Exception e) {
                    Toast.makeText(this, R.string.map_install_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (installedReceiver == null) {
                    installedReceiver = new InstalledReceiver(this);
                    IntentFilter packageFilter = new IntentFilter();
                    packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                    packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                    // The package scheme is required: package broadcasts carry a package: data
                    // URI, and a filter with actions only would not match them.
                    packageFilter.addDataScheme("package");
                    registerReceiver(installedReceiver, packageFilter);
                }

                showInstallDialog();
            }
            installing = false;
        }
    }

    private boolean isMapInstalled() {
        // Scans every installed package for an exact name match; flags 0 asks for basic info only.
        // A null list counts as not installed.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo pi = packages.get(i);
                if (mapPackageName.equals(pi.packageName)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Shows a non-cancelable progress dialog whose action goes to MoreDismissListener. It then
     * runs ApkDownloadTask for mapDownloadUrl on a new thread as task 1, passing this activity as
     * ProgressListener so onProgress receives percentages.
     */
    final void downloadMap() {
        progressDialog = new DownloadProgressDialog(this);
        progressDialog.setTitle(R.string.downloading_map_message);
        progressDialog.setCancelable(false);
        progressDialog.setActionListener(new MoreDismissListener(this));
        progressDialog.show();

        BaseNetEngine engine = new ApkDownloadTask(mapDownloadUrl, this);
        task = new NetTask(this, engine, 1);
        task.setListener(this);
        new Thread(task).start();
    }

    private void showInstallDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.showTitle(R.string.prompt_title);
        dialog.setMessageResource(R.string.download_install_map_dialog_message);
        // Both buttons get their own listener, and each is given this activity and the dialog.
        dialog.setPositiveButton(getString(R.string.confirm_string), new MoreConfirmListener(this, dialog));
        dialog.setNegativeButton(getString(R.string.cancel_string), new MoreCancelListener(this, dialog));
        dialog.show();
    }

    /* (non-Javadoc)
     * @see com.android.telberio.net.task.NetTaskListener#onSuccess(int, com.android.telberio.net.request.BaseNetEngine)
     */
    @Override
    public void onSuccess(int taskId, BaseNetEngine engine) {
        switch (taskId) {
        case 1:
            // The result is used only while the progress dialog is still showing; if the dialog
            // was dismissed first, the downloaded file is neither checked nor installed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // This local shadows the task field; it is the finished engine, whose target path
                // names the downloaded file.
                ApkDownloadTask task = (ApkDownloadTask) engine;
                String path = task.getTargetPath();
                File file = new File(path);
                if (file.exists()) {
                    Uri installUri = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // ACTION_VIEW with the APK MIME type hands the file to the system package
                    // installer. A missing file gets the down_map_error toast instead.
                    intent.setDataAndType(installUri, "application/vnd.android.package-archive");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.down_map_error, Toast.LENGTH_SHORT).show();
                }
            }

            break;
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void onResetFB(Activity activity, Map feedbackInfo, Map headerInfo) {

    }

    /**
     * 下载失败。
     */
    @Override
    public void onFailure(int taskId) {
        switch (taskId) {
        case 1:
            // Dismisses the dialog if it is still visible, then reports the failure for task 1
            // either way.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, R.string.download_map_error_message, Toast.LENGTH_SHORT).show();
            break;
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void onSubmitFB(Activity activity) {
        // Builds the feedback contact map under the key qq. A logged-out user supplies the account
        // name, or the default account name when that is null. A logged-in user supplies the saved
        // user name.
        Map map = new HashMap();

        // 用户信息
        if (!UserInfo.isLoggedIn(this)) {
            String userName = AccountUtils.getAccountName(this);
            if (userName == null) {
                userName = AccountUtils.getDefaultAccountName(this);
            }

            map.put("qq", userName);
        } else {
            map.put("qq", UserInfo.loadFromPrefs(this).getUserName());
        }

        // Registers the map as the contact details for the feedback service.
        UMFeedbackService.setContactMap(map);
    }

    /* (non-Javadoc)
     * @see com.android.telberio.net.task.NetTaskListener#onCancel(int)
     */
    @Override
    public void onCancel(int taskId) {
        // Only the map download, id 1, reports a cancel.
        switch (taskId) {
        case 1:
            Toast.makeText(this, R.string.download_map_canceled_message, Toast.LENGTH_SHORT).show();
            break;
        }
    }

    /**
     * Created with the instance, so it exists before any download starts; onProgress forwards
     * percentages through it.
     */
    private Handler handler = new MoreHandler(this);

    /* (非 Javadoc) Title: onProgress Description:
     * 
     * @param percent
     * 
     * @see
     * com.android.telberio.net.request.ProgressListener#onProgress(int) */
    @Override
    public void onProgress(int percent) {
        AppLog.logVerbose("downloadProgress", "percent = " + percent);
        // The percentage travels in arg1 of a message, leaving the visible update to MoreHandler.
        Message msg = handler.obtainMessage();
        msg.arg1 = percent;
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered in initTopBar or initMenuItems; an id without a case
        // does nothing.
        switch (v.getId()) {
        case R.id.finish_btn:
            finish();
            break;
        case R.id.about_item:
            startActivity(new Intent(this, AboutActivity.class));
            break;
        case R.id.maintenance_knowledge:
            startActivity(new Intent(this, MaintenanceKnowledgeActivity.class));
            break;
        case R.id.rescuePhone:
            startActivity(new Intent(this, RescuePhoneActivity.class));
            break;
        case R.id.accident_report:
            startActivity(new Intent(this, AccidentReportActivity.class));
            break;
        case R.id.telberio_map:
            launchMap();
            break;

        case R.id.btn_preferential:
            // Browser targets are rebuilt on each tap from the current server setting.
            BrowserActivity.start(this, onServerHost("/redirect=app_preferential"),
                    getString(R.string.btn_preferential));
            break;

        case R.id.btn_hotel_book:
            BrowserActivity.start(this, onServerHost("/redirect=book_hotel"),
                    getString(R.string.btn_hotel_book));
            break;

        case R.id.share_menu_item:
            // Plain-text share whose chooser title is this activity's title.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_app_subject));
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_message));
            startActivity(Intent.createChooser(intent, getTitle()));
            break;

        case R.id.update_menu_item:
            // Runs an update check through UmengUpdateAgent on any network, not only Wi-Fi, with
            // MoreUpdateListener receiving the outcome.
            com.umeng.update.UmengUpdateAgent.setUpdateListener(new MoreUpdateListener(this));
            com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
            com.umeng.update.UmengUpdateAgent.update(this);
            break;
        case R.id.feedback_menu_item:
            // This activity is set as the feedback listener so onSubmitFB can attach contact
            // details.
            UMFeedbackService.setFeedBackListener(this);
            UMFeedbackService.openUmengFeedbackSDK(this);
            break;
        case R.id.rate_for_us_item:
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            // A market: URI with this app's own package name opens its store page.
            marketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(marketIntent);
            break;
        case R.id.emergency_call_layout:
            // Dials the number held in the emergency_call_number string through CallUtils.
            CallUtils.call(this, getString(R.string.emergency_call_number));
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_layout);

        initTopBar();
        initMenuItems();

    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Unregisters only when launchMap created the receiver; unregistering a receiver that was
        // never registered would throw.
        if (installedReceiver != null) {
            unregisterReceiver(installedReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计代码
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Static nested receiver holding the activity explicitly. It acts only on added packages,
     * although removals are also in its filter.
     */
    public static class InstalledReceiver extends BroadcastReceiver {
    
        final MoreActivity  activity;
    
        public InstalledReceiver(MoreActivity moreActivity) {
            activity = moreActivity;
        }
    
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.logVerbose("MoreActivity", "InstalledReceiver  onReceive " + intent.getAction());
            // Package broadcasts carry a package:<name> data URI, so the scheme-specific part is
            // the bare package name compared here.
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null
                    && "com.android.telberio.map".equals(intent.getData().getSchemeSpecificPart())) {
                try {
                    // Launches the newly installed map; any exception becomes the
                    // map_install_error toast.
                    activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage("com.android.telberio.map"));
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.map_install_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

/*
 * Runs the splash screen that decides whether the app may continue and then where it goes. In
 * onCreate, unless SignatureUtils.debugMode is set, the MD5 of the app's signing signature is
 * passed to NetLib.get, and a nonzero result stops startup at a dialog. Otherwise it requests the
 * loading ad on a background thread, creates the storage directories, and posts two timed
 * runnables on the static handler. A successful, unexpired ad is drawn into adImage and then
 * LoadingPollThread starts. openHomePage picks the next screen from the saved city preferences and
 * finishes this one.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.telberio.R;
import com.android.telberio.model.LoadingAd;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.LoadingAdRequest;
import com.android.telberio.parser.LoadingAdResultData;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.netlib.NetLib;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.util.SignatureUtils;
import com.android.telberio.util.StoragePaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 加载界面
 * 
 * @ClassName LoadingActivity
 */
public class LoadingActivity extends Activity implements NetTaskListener {

    /**
     * Static, so one handler serves every instance of this screen; it carries the delayed
     * runnables posted in onCreate.
     */
    private static Handler handler = new Handler();

    ImageView adImage;
    private NetTask task;

    /**
     * Runs LoadingAdRequest on a new thread as task id 0, with this activity as listener so the
     * outcome comes back through onSuccess, onFailure or onCancel. The task is kept so onDestroy
     * can detach it.
     */
    private void startLoadingAd() {
        BaseNetEngine engine = new LoadingAdRequest();
        task = new NetTask(this, engine, 0);
        task.setListener(this);
        new Thread(task).start();
    }

    /**
     * Makes each storage directory that does not exist yet and leaves existing ones alone. It
     * stops at the first mkdirs failure and returns false; it returns true when every directory
     * exists or was created.
     */
    private boolean createDataDirs() {
        String[] dirs = new String[] { StoragePaths.downloadDir, StoragePaths.cacheDir, StoragePaths.carImageDir,
                StoragePaths.uploadDir };
        for (int i = 0; i < dirs.length; i++) {
            File dir = new File(dirs[i]);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    AppLog.logInfo("LoadingActivity", "create dir:" + dir.getName());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 根据条件打开相应界面
     * @ClassName LoadingActivity
     */
    final void openHomePage() {
        // 跳转到主界面
        SharedPreferences preferences = getSharedPreferences("home_setting", MODE_PRIVATE);
        // Both the city name and its code must be non-empty to go straight to HomePageActivity. If
        // either was never saved, the user picks a city first, and CityChooseActivity is given
        // HomePageActivity as its target.
        String currentCity = preferences.getString("currentCity", "");
        String currentCityCode = preferences.getString("currentCityCode", "");

        if (!currentCity.equals("") && !currentCityCode.equals("")) {
            Intent intent = new Intent(this, HomePageActivity.class);
            startActivity(intent);
        } else {
            CityChooseActivity.startWithTarget(this, "", HomePageActivity.class);
        }
        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * Builds a LoadingDialog whose title, message and single button text come from the
     * loading_app_integrate_detect strings; the confirm button is wired to
     * LoadingUninstallListener.
     */
    private void showNetworkErrorDialog() {
        LoadingDialog dialog = new LoadingDialog(this, this);
        dialog.setTitleText(getString(R.string.loading_app_integrate_detect_failed_title));
        dialog.setMessageText(getString(R.string.loading_app_integrate_detect_not_pass));
        dialog.setConfirmButton(getString(R.string.loading_app_integrate_detect_exit_button),
                new LoadingUninstallListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* request no title and full screen */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before setContentView below, or the platform rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.loading_layout);

        /* find views here */
        adImage = (ImageView) findViewById(R.id.loading_ad_image);

        // Any nonzero result means no ad request, no directories and no timed runnables; only the
        // dialog is shown. With debugMode set, the check is skipped entirely.
        if (!SignatureUtils.debugMode && NetLib.get(SignatureUtils.getSignatureMd5(this)) != 0) {
            showNetworkErrorDialog();
        } else {
            /* start loading ad */
            startLoadingAd();

            // The two runnables posted next fire at 2500 ms and 5000 ms whether or not the ad
            // request has answered by then.
            createDataDirs();

            /* handle show loading image and time out */
            // 显示默认加载图片
            handler.postDelayed(new LoadingImageShowRunnable(this), 2500);
            // 打开主页
            handler.postDelayed(new LoadingFinishRunnable(this), 5000);
        }
    }

    @Override
    protected void onDestroy() {
        // Only detaches this activity as the task's listener; the request thread itself is left
        // running.
        if (task != null) {
            task.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back means the user cannot dismiss the splash with that key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // disable back key
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(int taskId, BaseNetEngine engine) {
        // The cast relies on LoadingAdRequest being the only engine started here. A nonzero error
        // code just logs and leaves the default screen.
        LoadingAdResultData data = (LoadingAdResultData) engine.getResultData();
        if (data.getErrorCode() != 0) {
            AppLog.logInfo("LoadingActivity", "get loading ad failed");
        } else {
            // 检测下载广告信息
            LoadingAd loadingAd = data.getLoadingAd();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date expire = null;
            try {
                // The expiry must parse as yyyy-MM-dd HH:mm:ss. An expiry one second before now
                // makes before(now) true and drops the ad. A parse failure, or any other exception
                // in this block, also returns without showing anything.
                expire = df.parse(loadingAd.getExpire());
                Date now = new Date();
                if (expire.before(now)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // 显示广告图片背景
            ImageLoader imageLoader = ImageLoader.getInstance(this);
            // Loads the ad image from its URL into adImage, then starts LoadingPollThread with
            // this activity.
            imageLoader.display(loadingAd.getUrl(), adImage, 0, false);

            // 查询显示广告请求
            new LoadingPollThread(this).start();
        }
    }

    @Override
    public void onFailure(int taskId) {
        AppLog.logInfo("LoadingActivity", "loading ad failed");
    }

    @Override
    public void onCancel(int taskId) {
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session tracking needs onResume and onPause paired; LoadingPageOpen is
        // counted on every resume, not only the first.
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.umeng.analytics.MobclickAgent.onEvent(this, "LoadingPageOpen");
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}

/*
 * Shows the user centre screen: logged-in or logged-out panels, avatar, nickname, level,
 * experience progress, daily task status and a badge grid. Each onResume while logged in starts a
 * level request through NetTask on a new thread, and results come back to onSuccess, onFailure or
 * onCancel keyed by request id 1, 2 or 3. Check-in and avatar upload reuse the same requestTask
 * field, so only the latest request is kept and onStop cancels it. An avatar change goes through a
 * 240x240 crop into avatar.jpg, then an upload, then a level reload. Level replies are saved to
 * the stored UserInfo and may animate the score gain.
 */
package com.android.telberio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.UserActivityAdapter;
import com.android.telberio.activity.ToPerfectInfoActivity;
import com.android.telberio.activity.UserCenterActivity;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.activity.UserRegisterActivity;
import com.android.telberio.activity.usercenter.MyThreadListActivity;
import com.android.telberio.activity.usercenter.TaskDetailActivity;
import com.android.telberio.activity.usercenter.UserFavoriteActivity;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.UserLevelEngine;
import com.android.telberio.net.request.UserTaskCompleteEngine;
import com.android.telberio.net.request.UserUploadAvatarEngine;
import com.android.telberio.parser.SimpleResultData;
import com.android.telberio.parser.UserLevelResultData;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.model.UserInfo;
import com.android.telberio.model.UserLevel;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.view.FixedGridView;
import com.android.telberio.view.dialog.ListDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 用户中心Fragment
 */
public class UserCenterFragment extends Fragment implements View.OnClickListener,
        NetTaskListener {
    
    /**
     * Package-visible so ScoreProgressListener can log under the same tag.
     */
    final static String TAG = "UserCenterFragment";
    
    /**
     * Request codes 12312, 12313 and 12314 stay distinct because onActivityResult tells the three
     * results apart only by these values; ACTIVITY_REQUEST_CODE expects an image already written
     * to getTmpAvatarPath().
     */
    private final static int ACTIVITY_REQUEST_CODE = 12312;
    private final static int REQUEST_CODE_PICK = ACTIVITY_REQUEST_CODE + 1;
    private final static int REQUEST_CODE_CROP = ACTIVITY_REQUEST_CODE + 2;
    
    /**
     * Set in onAttach and used as the Context for every request, intent, toast and prefs call, so
     * those calls need the fragment attached.
     */
    Activity activity;
    /**
     * Kept across onCreateView calls so the inflated tree and the field references to its views
     * are built only once.
     */
    private View rootView = null;
    private boolean loggedIn;
    private View loggedInView;
    private View loggedOutView;
    private ImageView avatarView;
    private ProgressBar avatarProgress;
    private ImageView levelIconView;
    private TextView nameView;
    private TextView moneyView;
    private TextView descriptionView;
    private TextView levelView;
    /**
     * Package-visible so ScoreFadeListener can hide it when its fade ends.
     */
    TextView scoreGainView;
    private TextView expView;
    private TextView checkInView;
    private ImageView checkedView;
    /**
     * Package-visible so ScoreProgressListener can push animated values into it.
     */
    ProgressBar expProgress;
    private ProgressBar loadingProgress;
    private TextView signStatusView;
    private TextView shareStatusView;
    private TextView replyStatusView;
    private FixedGridView badgeGrid;
    
    /**
     * Null until the first request starts, and null again after onStop.
     */
    private NetTask requestTask;
    
    /**
     * Check-in and checked visibilities are captured when a level request starts, so a failed
     * level request can put the marks back as they were.
     */
    private int previousCheckInVisibility;
    private int previousCheckedVisibility;
    
    /**
     * Static, so one handler serves every instance; created with no Looper argument, it posts to
     * the looper of the thread that first loads this class.
     */
    final static Handler mainHandler = new Handler();
    
    public UserCenterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // On a later call the cached tree is detached from its old parent first, because a View
        // that still has a parent cannot be added to the new container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_user_center, container, false);
        initViews(rootView);
        return rootView;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Cancelled or failed picks and crops end here without touching files or starting an
        // upload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        
        switch (requestCode) {
        // A picked image has its file path resolved and is cropped straight into avatar.jpg; a
        // null data intent is ignored.
        case REQUEST_CODE_PICK:
            if (data != null) {
                Uri uri = data.getData();
                String path = getPathFromUri(uri);
                AppLog.logInfo(TAG, "image real path:" + path);
                cropImage(activity, path, getAvatarPath(), REQUEST_CODE_CROP);
            }
            break;

        // After a crop, avatar_tmp.jpg is deleted (File.delete just returns false if it is absent)
        // and avatar.jpg is uploaded, which reloads level info on success.
        case REQUEST_CODE_CROP:
            new File(getTmpAvatarPath()).delete();
            uploadAvatar();
            break;
            
        // The source image must already be at the temp path; it is cropped into avatar.jpg and
        // removed once the crop returns.
        case ACTIVITY_REQUEST_CODE:
            cropImage(activity, getTmpAvatarPath(), getAvatarPath(),
                    REQUEST_CODE_CROP);
            break;
        }
    }
    
    private void loadLevelInfo() {
        // The spinner stays up until onSuccess, onFailure or onCancel hides it.
        loadingProgress.setVisibility(View.VISIBLE);
        previousCheckInVisibility = checkInView.getVisibility();
        previousCheckedVisibility = checkedView.getVisibility();
        
        UserLevelEngine engine = new UserLevelEngine();
        // Only the latest task is kept, so onStop() can cancel only this one.
        requestTask = new NetTask(activity, engine, 1);
        requestTask.setListener(this);
        // A new Thread is started for each request; nothing here waits for or joins it.
        new Thread(requestTask).start();
    }
    
    private void checkIn() {
        loadingProgress.setVisibility(View.VISIBLE);
        // The check-in button is hidden while the request runs; the reqId 2 failure branches make
        // it visible again, and a successful reply sets it from the level data.
        checkInView.setVisibility(View.INVISIBLE);
        
        // The reply to the "sign" task is parsed as level data in onSuccess, since reqId 2 shares
        // the level branch there.
        UserTaskCompleteEngine engine = new UserTaskCompleteEngine("sign");
        requestTask = new NetTask(activity, engine, 2);
        requestTask.setListener(this);
        new Thread(requestTask).start();
    }
    
    private void uploadAvatar() {
        avatarProgress.setVisibility(View.VISIBLE);
        
        // Uploads whatever the crop wrote to avatar.jpg; the avatar spinner is hidden by the reqId
        // 3 branch in onSuccess or onFailure.
        UserUploadAvatarEngine engine = new UserUploadAvatarEngine(new File(
                getAvatarPath()));
        requestTask = new NetTask(activity, engine, 3);
        requestTask.setListener(this);
        new Thread(requestTask).start();
    }
    
    /**
     * Temporary source image path under the app directory, deleted after each successful crop.
     */
    final String getTmpAvatarPath() {
        return com.android.telberio.util.StoragePaths.appDir
                + File.separator + "avatar_tmp.jpg";
    }
    
    /**
     * Final cropped avatar path: cropImage writes here and uploadAvatar reads from here.
     */
    private String getAvatarPath() {
        return com.android.telberio.util.StoragePaths.appDir
                + File.separator + "avatar.jpg";
    }
    
    /**
     * A file: URI gives its path directly; any other URI is queried through the content resolver
     * for the MediaStore DATA column of its first row, and the cursor is closed after that read.
     */
    private String getPathFromUri(Uri uri) {
        String path;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = activity.getContentResolver().query(uri, proj,
                    null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            cursor.close();
        }
        
        return path;
    }
    
    /**
     * Score gain, check-in and checked marks stay invisible until level data arrives. The gender
     * icon stays hidden until onResume() decides it.
     */
    private void initViews(View rootView) {
        rootView.findViewById(R.id.fragment_title_back_btn).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.fragment_title_name)).setText(
                R.string.fragment_title_usercenter);
        
        loggedInView = rootView.findViewById(R.id.logged_in_view);
        loggedOutView = rootView.findViewById(R.id.logged_out_view);
        rootView.findViewById(R.id.login_btn).setOnClickListener(this);
        rootView.findViewById(R.id.register_btn).setOnClickListener(this);
        rootView.findViewById(R.id.to_perfect_info).setOnClickListener(this);
        // The name opens the account screen (password, news favourites, log out).
        rootView.findViewById(R.id.user_name).setOnClickListener(this);
        
        avatarView = (ImageView) rootView.findViewById(R.id.avatar_img_view);
        avatarProgress = (ProgressBar) rootView.findViewById(R.id.avatar_load_progress);
        levelIconView = (ImageView) rootView.findViewById(R.id.level_icon);
        nameView = (TextView) rootView.findViewById(R.id.user_name);
        moneyView = (TextView) rootView.findViewById(R.id.label_money);
        descriptionView = (TextView) rootView.findViewById(R.id.user_description);
        
        levelView = (TextView) rootView.findViewById(R.id.current_level);
        scoreGainView = (TextView) rootView.findViewById(R.id.score_gain_view);
        expView = (TextView) rootView.findViewById(R.id.exp_view);
        checkInView = (TextView) rootView.findViewById(R.id.check_in_btn);
        checkedView = (ImageView) rootView.findViewById(R.id.checked_view);
        expProgress = (ProgressBar) rootView.findViewById(R.id.exp_progress);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.level_load_progress);
        signStatusView = (TextView) rootView.findViewById(R.id.sign_status);
        shareStatusView = (TextView) rootView.findViewById(R.id.share_status);
        replyStatusView = (TextView) rootView.findViewById(R.id.reply_status);
        badgeGrid = (FixedGridView) rootView.findViewById(R.id.badge_list);
        
        scoreGainView .setVisibility(View.INVISIBLE);
        checkInView.setVisibility(View.INVISIBLE);
        checkedView.setVisibility(View.INVISIBLE);
        
        checkInView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        avatarProgress.setVisibility(View.GONE);
        levelIconView.setVisibility(View.GONE);
        
        rootView.findViewById(R.id.label_fav).setOnClickListener(this);
        rootView.findViewById(R.id.label_post).setOnClickListener(this);
        rootView.findViewById(R.id.task_sign).setOnClickListener(this);
        rootView.findViewById(R.id.task_share).setOnClickListener(this);
        rootView.findViewById(R.id.task_reply).setOnClickListener(this);
    }
    
    /**
     * Status 1 shows the done text in one colour; every other value, including 0 or unknown codes,
     * shows the to-complete text in the other colour.
     */
    private void setStatusText(TextView view, int status) {
        if (status == 1) {
            view.setText(R.string.task_sign_already_text);
            view.setTextColor(0xFF05BDC3);
        } else {
            view.setText(R.string.task_sign_to_complete_text);
            view.setTextColor(0xFFF5AF18);
        }
    }
    
    /**
     * The nickname, its status, the score and the level are written back to the stored UserInfo
     * before the views change, so saved prefs match the server reply.
     */
    private void showLevelInfo(UserLevelResultData data, boolean animate) {
        final UserLevel level = data.getLevel();
        UserInfo userInfo = UserInfo.loadFromPrefs(activity);
        userInfo.setNickName(level.getNickname());
        userInfo.setNickNameStatus(level.getNicknameStatus());
        userInfo.setScore(String.valueOf(level.getUpgradeCurrent()));
        userInfo.setLevel(level.getLevel());
        UserInfo.save(activity, userInfo);
        
        nameView.setText(level.getNickname());
        ImageLoader.getInstance(activity).display(level.getAvatar(), avatarView, 
                R.drawable.default_user_avatar, false);
        
        // The silver count gets a currency word as a suffix, and the level name goes in the
        // description line.
        moneyView.setText(level.getSilvers() + "银两");
        descriptionView.setText(level.getLevelName());
        
        levelView.setText("Level " + level.getLevel());
        // Example: current 40 and total 100 show "40/100". The max is set here, before any
        // progress is written, so the later value is not clamped against an older max.
        expView.setText(level.getUpgradeCurrent() + "/" + level.getUpgradeTotal());
        expProgress.setMax(level.getUpgradeTotal());
        
        // Sign status 1 shows the checked mark and any other value shows the check-in button,
        // overriding whatever loadLevelInfo or checkIn left.
        if (level.getTaskSign() == 1) {
            checkedView.setVisibility(View.VISIBLE);
            checkInView.setVisibility(View.INVISIBLE);
        } else {
            checkedView.setVisibility(View.INVISIBLE);
            checkInView.setVisibility(View.VISIBLE);
        }
        
        // Animation is chosen only when the server reports a gain other than 0 or -1; see
        // onSuccess.
        if (animate) {
            animateScoreGain(level);
        } else {
            // Without animation the bar jumps straight to the current experience.
            expProgress.setProgress(level.getUpgradeCurrent());
        }
        
        setStatusText(signStatusView, level.getTaskSign());
        setStatusText(shareStatusView, level.getTaskShare());
        setStatusText(replyStatusView, level.getTaskReply());
        
        // A new adapter and click listener are built for every reply, so the grid always shows the
        // latest activities list.
        UserActivityAdapter adapter = new UserActivityAdapter(activity);
        adapter.setItems(data.getActivities());
        badgeGrid.setAdapter(adapter);
        badgeGrid.setOnItemClickListener(new ActivityItemClickListener(this, data));
    }
    
    private void animateScoreGain(UserLevel level) {
        // Example: getAdd() of 5 shows "+5", which then fades out over 1000 ms.
        scoreGainView.setVisibility(View.VISIBLE);
        scoreGainView.setText("+" + level.getAdd());
        
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(1000);
        // An AlphaAnimation without fill-after snaps back to opaque when it ends, so
        // ScoreFadeListener sets the view INVISIBLE at the end to keep it hidden.
        animation.setAnimationListener(new ScoreFadeListener(this));
        scoreGainView.startAnimation(animation);
        
        // Counts the bar from 0 up to the current experience, with 1500 as its duration argument;
        // each value goes through ScoreProgressListener into expProgress.
        NumberAnimator animator = new NumberAnimator(0,
                level.getUpgradeCurrent(), 1500, new ScoreProgressListener(this));
        animator.start();
    }
    
    // request ids: 1 = level info, 2 = check-in, 3 = avatar upload
    @Override
    public void onSuccess(int reqId, BaseNetEngine engine) {
        // For an upload reply, only error code 0 triggers a level reload, which replaces
        // requestTask and shows the level spinner again.
        if (reqId == 3) {
            avatarProgress.setVisibility(View.GONE);
            SimpleResultData data = (SimpleResultData) engine.getResultData();
            if (data.getErrorCode() == 0) {
                loadLevelInfo();
            } else {
                Toast.makeText(activity, R.string.request_failure_text, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Ids 1 and 2 both reach this point, and both replies are parsed as UserLevelResultData.
        loadingProgress.setVisibility(View.INVISIBLE);
        
        UserLevelResultData data = (UserLevelResultData) engine.getResultData();
        if (data.getErrorCode() == 0) {
            // Example: add of 0 or -1 redraws without animation, while add of 10 redraws and
            // animates "+10".
            int add = data.getLevel().getAdd();
            if (add == -1 || add == 0) {
                showLevelInfo(data, false);
            } else {
                showLevelInfo(data, true);
            }
        } else if (reqId == 2) {
            checkedView.setVisibility(View.INVISIBLE);
            checkInView.setVisibility(View.VISIBLE);
            Toast.makeText(activity, R.string.check_in_failure_text, Toast.LENGTH_SHORT).show();
        } else if (reqId == 1) {
            if (previousCheckInVisibility == View.VISIBLE) {
                checkInView.setVisibility(View.VISIBLE);
                checkedView.setVisibility(View.INVISIBLE);
            } else {
                checkInView.setVisibility(View.INVISIBLE);
                checkedView.setVisibility(previousCheckedVisibility);
            }
        }
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored before any view work, since onCreateView, the click handlers and the request
        // callbacks all use it.
        this.activity = activity;
    }
    
    /**
     * Launches the system crop action for a 240x240 JPEG written to outPath through EXTRA_OUTPUT,
     * and return-data false keeps the bitmap out of the result intent. It is started from the
     * fragment so that the result comes back to onActivityResult here.
     */
    public void cropImage(Activity activity, String inPath, String outPath,
            int requestCode) {
        Uri inUri = Uri.fromFile(new File(inPath));
        Uri outUri = Uri.fromFile(new File(outPath));

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 240);
        intent.putExtra("aspectY", 240);
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 240);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }
    
    @Override
    public void onFailure(int reqId) {
        // Same spinner and toast handling as a rejected upload in onSuccess, without a level
        // reload.
        if (reqId == 3) {
            avatarProgress.setVisibility(View.GONE);
            Toast.makeText(activity, R.string.request_failure_text, Toast.LENGTH_SHORT).show();
            return;
        }
        
        // The rest mirrors the error branches of onSuccess for ids 2 and 1.
        loadingProgress.setVisibility(View.INVISIBLE);
        if (reqId == 2) {
            checkedView.setVisibility(View.INVISIBLE);
            checkInView.setVisibility(View.VISIBLE);
            Toast.makeText(activity, R.string.check_in_failure_text, Toast.LENGTH_SHORT).show();
        } else if (reqId == 1) {
            if (previousCheckInVisibility == View.VISIBLE) {
                checkInView.setVisibility(View.VISIBLE);
                checkedView.setVisibility(View.INVISIBLE);
            } else {
                checkInView.setVisibility(View.INVISIBLE);
                checkedView.setVisibility(previousCheckedVisibility);
            }
        }
    }
    
    @Override
    public void onCancel(int reqId) {
        // Only the level spinner is hidden, whatever the id, so the avatar spinner and check-in
        // button keep their current state.
        loadingProgress.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Views are switched from the stored login state each time this runs. While logged in, a level
     * refresh is started every time. Gender 1 shows the boy icon, gender 2 the girl icon (as
     * ToPerfectInfoActivity sets them), and anything else hides it.
     */
    @Override
    public void onResume() {
        // Read before any view is switched; loggedIn holds the value for this resume.
        loggedIn = UserInfo.isLoggedIn(activity);
        if (loggedIn) {
            loggedInView.setVisibility(View.VISIBLE);
            loggedOutView.setVisibility(View.GONE);
            UserInfo userInfo = UserInfo.loadFromPrefs(activity);
            if (userInfo.getGender() == 1) {
                levelIconView.setVisibility(View.VISIBLE);
                levelIconView.setImageResource(R.drawable.boy);
            } else if (userInfo.getGender() == 2) {
                levelIconView.setVisibility(View.VISIBLE);
                levelIconView.setImageResource(R.drawable.girl);
            } else {
                levelIconView.setVisibility(View.GONE);
            }
            loadLevelInfo();
        } else {
            loggedInView.setVisibility(View.GONE);
            loggedOutView.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }
    
    @Override
    public void onStop() {
        // The listener is cleared before cancelling, so the task holds no reference through which
        // to call back into this fragment after it stops; requestTask is reset so a later stop
        // does nothing.
        if (requestTask != null) {
            requestTask.setListener(null);
            requestTask.cancel();
            requestTask = null;
        }
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.login_btn:
            Intent intent = new Intent(activity, UserLoginActivity.class);
            // Login is opened with the extra forward set to 1, while the register screen gets no
            // extras.
            intent.putExtra("forward", 1);
            startActivity(intent);
            break;
        case R.id.register_btn:
            startActivity(new Intent(activity, UserRegisterActivity.class));
            break;
        // Tapping the avatar offers the pick items from resources, and PhotoPickListener receives
        // both this fragment and the dialog.
        case R.id.avatar_img_view:
            final ListDialog dialog = new ListDialog(activity, null,
                    activity.getResources()
                            .getStringArray(R.array.user_avatar_pick_items));
            dialog.setOnItemClickListener(new PhotoPickListener(this, dialog));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            break;
        case R.id.to_perfect_info:
            startActivity(new Intent(activity, ToPerfectInfoActivity.class));
            break;
        case R.id.user_name:
            startActivity(new Intent(activity, UserCenterActivity.class));
            break;
        case R.id.check_in_btn:
            // The analytics event is logged before the request starts.
            MobclickAgent.onEvent(activity, "CheckIn");
            checkIn();
            break;
        case R.id.label_fav:
            MobclickAgent.onEvent(activity, "PersonalCollection");
            startActivity(new Intent(activity, UserFavoriteActivity.class));
            break;
        case R.id.label_post:
            MobclickAgent.onEvent(activity, "PersonalPost");
            startActivity(new Intent(activity, MyThreadListActivity.class));
            break;
        // The three task rows open the same detail screen and differ only in the html_uri asset
        // path they pass.
        case R.id.task_sign:
            intent = new Intent(activity, TaskDetailActivity.class);
            intent.putExtra("html_uri", "taskintro/sign.html");
            startActivity(intent);
            break;
        case R.id.task_share:
            intent = new Intent(activity, TaskDetailActivity.class);
            intent.putExtra("html_uri", "taskintro/share.html");
            startActivity(intent);
            break;
        case R.id.task_reply:
            intent = new Intent(activity, TaskDetailActivity.class);
            intent.putExtra("html_uri", "taskintro/reply.html");
            startActivity(intent);
            break;
        default:
            break;
        }
    }
    
}

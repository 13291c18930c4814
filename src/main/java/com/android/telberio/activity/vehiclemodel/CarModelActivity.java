/*
 * Shows one car model across five tabs, each backed by a fragment selected by index through
 * FragmentSwitcher, with title-bar buttons that change per tab. initViews builds the tab bar and
 * fragments and hides them behind a loading view until showCarModel gets the loaded model;
 * showCarModel then reveals them, reads the comparison count and sets the favorite icon. The
 * favorite button goes through requestLogin. A reply posted from tab 1 returns through
 * onActivityResult as a task-complete request, and onSuccess shows its level gain in a floating
 * tip. City picks for tabs 2 and 3 update the visible fragment and set needRefresh.
 */
package com.android.telberio.activity.vehiclemodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.activity.CityChooseActivity;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.activity.bbs.PubOrReplyActivity;
import com.android.telberio.activity.usercenter.AccountRequestController;
import com.android.telberio.adapter.FragmentSwitcher;
import com.android.telberio.database.CarModelCompareDao;
import com.android.telberio.carinfo.CarCommentTabFragment;
import com.android.telberio.carinfo.CarModelFragment;
import com.android.telberio.carinfo.CarModelTabFragment;
import com.android.telberio.carinfo.CarModelTabsFragment;
import com.android.telberio.carinfo.DealerListFragment;
import com.android.telberio.model.InformationModel;
import com.android.telberio.model.UserInfo;
import com.android.telberio.model.UserLevel;
import com.android.telberio.model.vehiclemodel.CarModel;
import com.android.telberio.parser.UserLevelResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.UserTaskCompleteEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.view.CustomTabbar;
import com.android.telberio.view.TabSelectListener;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CarModelActivity extends FragmentActivity implements View.OnClickListener, NetTaskListener,
        TabSelectListener {

    /** 车款Id */
    private String carId;
    /** 车款名称 */
    private String carTitle;

    /** 网络请求任务 */
    private NetTask requestTask;

    /** 显示对比车款数的文本框 */
    private TextView countView;

    /**
     * Holds the overlay window that levelView is added to in initViews and removed from in
     * onDestroy.
     */
    private WindowManager windowManager;

    /** 积分提示View */
    View levelView;

    /** 车系名称 */
    private TextView titleView;

    /** 收藏车款汽车 */
    ImageButton collectButton;

    /** 标题栏操作按钮 */
    private Button actionButton;
    private CustomTabbar tabbar;

    /** 加载指示器 */
    View loadingView;

    /** 状态文本 */
    TextView statusText;

    /** 进度条 */
    ProgressBar progressBar;

    /** 当前车款 */
    private CarModel carModel;

    /** 经销商标签页的Fragment */
    private DealerListFragment reviewFragment;

    /** 新闻标签页的Fragment */
    private CarModelTabFragment newsFragment;

    /** 车款详情标签页的Fragment */
    CarModelFragment detailFragment;

    /** 当前标签页 */
    private int currentTab = 0;

    /** 对比车款数量 */
    private int count = 0;

    /**切换城市按钮*/
    private Button cityButton;

    /**用户在经销商和新闻页面选择的城市是否发生了改变。*/
    private boolean needRefresh = false;

    /**
     * Shows the fragment whose index matches the selected tab inside tabs_layout.
     */
    private FragmentSwitcher pagerAdapter;

    private RelativeLayout actionLayout;

    private RelativeLayout tabsLayout;

    /**
     * 车款是否已收藏
     */
    boolean collected = false;

    /**
     * Hides the compare badge for 0 and otherwise shows the number; for example, 3 shows "3".
     */
    private void showCount(int count) {
        if (count == 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setText(String.valueOf(count));
            countView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 读取车款Id和名称
     */
    private void readIntent() {
        Intent intent = getIntent();
        carId = intent.getStringExtra("id");
        carTitle = intent.getStringExtra("title");
    }

    /**
     * 初始化View控件
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.titleText);
        collectButton = (ImageButton) findViewById(R.id.collectButton);
        actionButton = (Button) findViewById(R.id.actionButton);
        cityButton = (Button) findViewById(R.id.cityButton);
        actionLayout = (RelativeLayout) findViewById(R.id.actionLayout);
        countView = (TextView) findViewById(R.id.countText);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.backLayout);
        loadingView = findViewById(R.id.loadingView);
        statusText = (TextView) findViewById(R.id.statusText);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tabsLayout = (RelativeLayout) findViewById(R.id.tabs_layout);

        // The title uses the name passed in the intent, before the model has loaded.
        titleView.setText(carTitle);

        backButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        countView.setVisibility(View.GONE);
        // The favorite button and action area stay hidden until showCarModel calls
        // updateTabControls.
        collectButton.setVisibility(View.INVISIBLE);
        actionLayout.setVisibility(View.INVISIBLE);

        tabbar = (CustomTabbar) findViewById(R.id.tabbar);
        tabbar.setTextSize(18.0f);
        // The tab order here must match the fragment list below, because onTabSelected passes the
        // same index to both the tab bar and pagerAdapter.
        ArrayList tabs = new ArrayList();
        tabs.add(getString(R.string.spec_car));
        tabs.add(getString(R.string.carExperience));
        tabs.add(getString(R.string.forumNews));
        tabs.add(getString(R.string.saleInfo));
        tabs.add(getString(R.string.discussion));
        tabbar.setTabs(tabs,
                R.color.tabbar_normal, R.color.tabbar_selected, R.drawable.tabbar_left_bg,
                R.drawable.tabbar_right_bg,
                currentTab, false, -1);
        tabbar.setHorizontalLineEnable(false);
        tabbar.setBottomLineVisible(true);
        tabbar.setTabSelectListener(this);

        // The fragment variables below are locals that shadow the detailFragment, newsFragment and
        // reviewFragment fields. Those fields are filled only in onAttachFragment when each
        // fragment attaches, and stay null until then, which the null checks in notifyFragmentInfo
        // and onActivityResult allow for.
        ArrayList fragments = new ArrayList();

        // 车款详情标签页
        CarModelFragment detailFragment = new CarModelFragment();
        Bundle args = new Bundle();
        args.putString("id", carId);
        detailFragment.setArguments(args);
        fragments.add(detailFragment);

        // 车款经验标签页
        CarModelTabsFragment productFragment = new CarModelTabsFragment();
        fragments.add(productFragment);

        // 新闻标签页
        CarModelTabFragment newsFragment = new CarModelTabFragment();
        fragments.add(newsFragment);

        // 经销商标签页
        DealerListFragment reviewFragment = new DealerListFragment();
        args = new Bundle();
        args.putString("carId", carId);
        reviewFragment.setArguments(args);
        fragments.add(reviewFragment);

        // 车款讨论标签页
        CarCommentTabFragment commentFragment = new CarCommentTabFragment();
        args = new Bundle();
        args.putString("carId", carId);
        commentFragment.setArguments(args);
        fragments.add(commentFragment);

        // currentTab is 0 here, so the detail tab is the first one shown.
        pagerAdapter = new FragmentSwitcher(this, fragments, R.id.tabs_layout, currentTab);

        // The tab bar and content stay hidden behind the loading view until showCarModel runs.
        loadingView.setVisibility(View.VISIBLE);
        tabbar.setVisibility(View.GONE);
        tabsLayout.setVisibility(View.GONE);

        levelView = getLayoutInflater().inflate(R.layout.carinfo_collection_tip_layout, null);
        levelView.setVisibility(View.INVISIBLE);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wm = new WindowManager.LayoutParams();
        // The tip window takes no focus and no touches, so taps pass through to the activity
        // beneath it. It starts invisible, and only onSuccess shows it.
        wm.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        wm.gravity = Gravity.CENTER_VERTICAL;
        wm.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wm.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // onDestroy removes this view, so it relies on this addView having run.
        windowManager.addView(levelView, wm);
    }

    /**
     * 已登录时收藏或取消收藏车款，否则跳转登录
     */
    private void requestLogin() {
        // When logged in, the request carries the current collected state and reports to
        // CarModelCollectionListener. Otherwise login opens with request code 104, and
        // onActivityResult calls this method again after a successful login.
        if (UserInfo.isLoggedIn(this)) {
            AccountRequestController controller = new AccountRequestController(this,
                    "cartype", carId,
                    collected);
            controller.setCallback(new CarModelCollectionListener(this));
            controller.startRequest();
        } else {
            Intent intent = new Intent(this, UserLoginActivity.class);
            intent.putExtra("forward", 1);
            startActivityForResult(intent, 104);
        }
    }
    
    /**
     * 根据用户选择的城市刷新经销商和新闻页
     */
    private void notifyFragmentInfo(){
    	// needRefresh is set after a city is picked on tab 2 or 3. The next time either tab is
    	// selected, that fragment gets the city code stored for it, then the flag is cleared, so
    	// only one refresh follows each city change.
    	if(needRefresh){
    		// The news tab reads its city code from InformationModel and the dealer tab from its
    		// own stored value, matching where onActivityResult saves each pick.
    		if (currentTab == 2) {
    			// 当前是新闻页面
    			if (newsFragment != null){
    				newsFragment.changeCity(InformationModel.getCurrentCityCode(this));
    			}
            }else if(currentTab == 3){
            	//当前是经销商页面
            	if(reviewFragment != null) {
            		reviewFragment.changeCity(reviewFragment.loadCityCode());
            	}
            }
    		needRefresh = false;
    	}
    }
    
    /**
     * 切换标签更新标题栏控件
     */
    private void updateTabControls() {
    	// The city button is hidden first, and only tab 3 shows it again through showCityButton.
    	cityButton.setVisibility(View.GONE);
        switch (currentTab) {
            case 0: {
                // Tab 0 shows the favorite button and the compare action with the stored
                // comparison count.
                collectButton.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.carModelCompare);
                showCount(count);
                break;
            }

            // Tab 1 turns the action button into posting a comment and hides the count badge.
            case 1: {
                collectButton.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                countView.setVisibility(View.GONE);
                actionButton.setText(R.string.sendComment);
                break;
            }
            case 2:{
            	collectButton.setVisibility(View.GONE);
            	actionLayout.setVisibility(View.GONE);
            	countView.setVisibility(View.GONE);
            	break;
            }
            // showCityButton hides the action area itself. The code then carries on into case 4,
            // which hides the favorite button and the action area again.
            case 3: {
            	collectButton.setVisibility(View.GONE);
            	showCityButton();
            }
            case 4: {
            	collectButton.setVisibility(View.GONE);
            	actionLayout.setVisibility(View.GONE);
            	break;
            }
        }
    }

    @Override
    public void onSuccess(int tag, BaseNetEngine engine) {
        // Not being logged in is only logged; the result is still read.
        if (!UserInfo.isLoggedIn(this)) {
            AppLog.logInfo("CarModelActivity", "not login");
        }
        // Every tag is read as a user-level result; here only the tag-0 task-complete request sets
        // this activity as its listener.
        UserLevelResultData result = (UserLevelResultData) engine.getResultData();
        if (result.getLevel() != null) {
            UserLevel userLevel = result.getLevel();
            // Only a positive gain shows the tip; for example, an add of 5 shows "+5".
            // CarModelHideTipRunnable is then posted to run 1.5 seconds later.
            if (userLevel.getAdd() > 0) {
                TextView textView = (TextView) levelView.findViewById(R.id.levelText);
                textView.setText("+" + userLevel.getAdd());
                levelView.setVisibility(View.VISIBLE);
                textView = (TextView) levelView.findViewById(R.id.tipText);
                textView.setText(getString(R.string.forumoperatorget));
                handler.postDelayed(new CarModelHideTipRunnable(this), 1500);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof CarModelTabFragment) {
            newsFragment = (CarModelTabFragment) fragment;
        } else if (fragment instanceof DealerListFragment) {
            reviewFragment = (DealerListFragment) fragment;
        } else if (fragment instanceof CarModelFragment) {
            detailFragment = (CarModelFragment) fragment;
        }
    }

    /**
     * Ends the loading state with the loaded model. The compare count comes from
     * CarModelCompareDao and the favorite icon from the model's collected flag.
     */
    public void showCarModel(CarModel carModel) {
        this.carModel = carModel;

        loadingView.setVisibility(View.GONE);
        tabbar.setVisibility(View.VISIBLE);
        tabsLayout.setVisibility(View.VISIBLE);

        // 显示当前对比车款数
        // 对比车款数
        count = CarModelCompareDao.getInstance(this).count();
        updateTabControls();
        setFavorite(carModel.isCollected()); // 显示当前收藏情况

    }

    /**
     * 显示在第一页加载时的状态
     *
     * @param retry 为 false 时显示加载失败并可点击重试，为 true 时显示 msgId 对应的消息
     * @param msgId 消息Id
     */
    public void showStatus(boolean retry, int msgId) {
        // Uses the same status logic as a first-page load: with retry false, the loading view
        // becomes tappable through CarModelRetryListener.
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        if (!retry) {
            statusText.setText(R.string.newsListLoadFailed);
            loadingView.setOnClickListener(new CarModelRetryListener(this));
        } else {
            statusText.setText(msgId);
        }
    }

    @Override
    public void onFailure(int tag) {

    }

    /**
     * Keeps collected in step with the icon. requestLogin sends this value, so it must reflect the
     * current state.
     */
    public void setFavorite(boolean flag) {
        collected = flag;
        if (collected) {
            collectButton.setImageResource(R.drawable.favorite_selected);
        } else {
            collectButton.setImageResource(R.drawable.favorite);
        }
    }

    @Override
    public void onCancel(int tag) {
        // Do nothing
    }

    /**
     * Redraws the badge at once from the new count, whichever tab is current.
     */
    public void setCount(int count) {
        this.count = count;
        showCount(this.count);
    }

    @Override
    public boolean onTabSelected(int index) {
        // currentTab must be set before updateTabControls and notifyFragmentInfo run, because both
        // read it.
        currentTab = index;
        updateTabControls();
        pagerAdapter.setCurrentItem(index);
        if( index == 2 || index == 3){
        	//选择的是经销商或新闻页面
        	notifyFragmentInfo();
        }
        return true;
    }

    public String getCarId() {
        // Returns the model's forum id, or null before showCarModel has run.
        return carModel != null ? carModel.getForumId() : null;
    }

    public String getCarName() {
        // Returns the model's information id, or null before showCarModel has run.
        return carModel != null ? carModel.getInformationId() : null;
    }
    
    /**
     * 隐藏操作按钮区域，显示城市选择按钮
     */
    public void showCityButton(){
    	actionLayout.setVisibility(View.GONE);
    	cityButton.setVisibility(View.VISIBLE);
    	// The button shows the city name saved for the dealer list.
    	cityButton.setText(DealerListFragment.getSavedCityName(this));
    }
    
    /**
     * 若操作按钮区域可见则将其隐藏
     */
    public void hideCityButton(){
    	// Hides only the action area; the city button is left as it is.
    	if (actionLayout.getVisibility() == View.VISIBLE){
    		actionLayout.setVisibility(View.GONE);
    	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    	// Request code 1003 carries a city choice. result[0] becomes the button label, and
    	// result[1] is saved with it in the store for the current tab and passed to changeCity.
    	if(requestCode == 1003){
    		String[] result = CityChooseActivity.parseResult(requestCode, resultCode, data);
    		if(result != null && !TextUtils.isEmpty(result[0])){
    			cityButton.setText(result[0]);
    			if(currentTab == 2){
    				//当前选择的是新闻页
    				if(newsFragment != null){
    					InformationModel.saveCity(CarModelActivity.this, result[0], result[1]);
    					newsFragment.changeCity(result[1]);
    				}
    			}else if(currentTab == 3){
    				//当前选择的是经销商页
    				if(reviewFragment != null){
    					DealerListFragment.saveCity(CarModelActivity.this, result[0], result[1]);
    					reviewFragment.changeCity(result[1]);
    				}
    			}
    			// Set after any valid pick, so the next selection of tab 2 or 3 refreshes that tab
    			// once from its stored city.
    			needRefresh = true;
    		}
    	}else if (requestCode == 104) {
            if (resultCode == RESULT_OK) {
                // A successful login retries the favorite request.
                requestLogin();
            }
        } else if (requestCode == 3030 && resultCode == RESULT_OK) {
            // 发表成功后提交回复任务完成请求
            UserTaskCompleteEngine engine = new UserTaskCompleteEngine("reply");
            // Tag 0; the result is handled in onSuccess as a user-level result.
            requestTask = new NetTask(this, engine, 0);
            requestTask.setListener(this);
            new Thread(requestTask).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backLayout: {
            finish();
            break;
        }

        // The action button depends on the tab: tab 0 opens the comparison list and tab 1 posts to
        // the car's forum. Other tabs do nothing.
        case R.id.actionButton: {
            switch (currentTab) {
            case 0: {
                Intent intent = new Intent(this, CarModelCompareActivity.class);
                startActivity(intent);
                break;
            }

            case 1: {
                // detailFragment here is the field set in onAttachFragment. An empty id shows an
                // error toast instead of opening the editor, and a successful post returns with
                // 3030.
                String carId = detailFragment.getCarId();
                if (TextUtils.isEmpty(carId)) {
                    Toast.makeText(this, R.string.carModelError, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, PubOrReplyActivity.class);
                    intent.putExtra("forum_id", carId);
                    startActivityForResult(intent, 3030);
                }
                break;
            }
            };
            break;
        }
        case  R.id.cityButton:{
        	//用户选择经销商和新闻所在城市。
        	CityChooseActivity.start(this, cityButton.getText().toString());
        	break;
        }
        case R.id.collectButton: {
            // Favoriting acts only on tab 0, where the button is visible.
            switch (currentTab) {
            case 0: {
                requestLogin();
                break;
            }

            }
            break;
        }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.car_model_activity);

        readIntent();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The pending task is cancelled and its listener cleared, so this activity is no longer
        // attached to it.
        if (requestTask != null) {
            requestTask.cancel();
            requestTask.setListener(null);
            requestTask = null;
        }
        // The overlay window added in initViews must be removed here, before the activity is
        // destroyed.
        windowManager.removeView(levelView);
        super.onDestroy();
    }

    /**
     * Field initializers run at construction, so this handler exists before onSuccess can post to
     * it.
     */
    private Handler handler = new Handler();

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

/*
 * Shows one forum's posts in four tabs, each a PostListFragment given the forum id and a sort
 * type, switched by a tab bar. Its title buttons favorite the forum, going through login first
 * when needed, and open the publish screen. When publishing returns OK, a "reply" user task is
 * sent on a background thread. readIntent must run before initViews, because the title and the
 * fragment arguments come from the intent. initViews also adds a floating view to the window
 * manager, and onDestroy removes it.
 */
package com.android.telberio.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.activity.usercenter.AccountRequestController;
import com.android.telberio.adapter.FragmentSwitcher;
import com.android.telberio.database.BbsHistoryDao;
import com.android.telberio.forum.PostListFragment;
import com.android.telberio.model.ForumItem;
import com.android.telberio.model.UserInfo;
import com.android.telberio.net.request.BbsForumRequest;
import com.android.telberio.net.request.UserTaskCompleteEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.util.AppLog;
import com.android.telberio.view.CustomTabbar;
import com.android.telberio.view.TabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PostListActivity extends FragmentActivity implements View.OnClickListener,TabSelectListener{
	
	private FragmentSwitcher pagerAdapter;
	/**
	 * Kept so onDestroy can detach its listener and cancel it if the screen closes first.
	 */
	private NetTask replyTask;
	
	/**
	 * Updated on every tab change and used as the starting tab when the views are built.
	 */
	private int selectedTab = 0;
	private String forumId;
	private String forumTitle;
	
	/**
	 * Current favorite state passed to AccountRequestController; setFavorited updates it together
	 * with the icon.
	 */
	boolean favorited = false;
	ImageButton favoriteButton;
	
	Handler handler = new Handler();
	
	
	private void readIntent(){
		Intent intent = this.getIntent();
		forumId = intent.getStringExtra("id");
		forumTitle = intent.getStringExtra("title");
		
		// The forum is saved to history only when a post_data parcel was supplied; otherwise
		// nothing is stored.
		ForumItem item = intent.getParcelableExtra("post_data");
		if(item != null){
			AppLog.logInfo("PostListActivity","forum history saved");
			BbsHistoryDao.getInstance(this).saveForum(item);
		}
	}
	private void initViews(){
		TextView titleText = (TextView)findViewById(R.id.postlist_title_text);
		favoriteButton = (ImageButton)findViewById(R.id.title_right_2nd_button);
		Button commentButton = (Button)findViewById(R.id.postlist_publish_button);
		LinearLayout backLayout = (LinearLayout)findViewById(R.id.postlist_back_layout);
		
		titleText.setText(forumTitle);
		backLayout.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);

		CustomTabbar tabbar = (CustomTabbar)this.findViewById(R.id.postlist_tabbar);
		tabbar.setTextSize(18.0f);
		
		// Title order matches the fragments built below: tab 0 uses NO_TYPE, 1 "latest_response",
		// 2 "latest_publish", 3 "essence".
		ArrayList titles = new ArrayList();
		titles.add(this.getString(R.string.bbs_postlist_tab_item1));
		titles.add(this.getString(R.string.bbs_postlist_tab_item2));
		titles.add(this.getString(R.string.bbs_postlist_tab_item3));
		titles.add(this.getString(R.string.bbs_postlist_tab_item4));

		tabbar.setTabs(titles, R.color.bbs_tabbar_unselected, R.color.postlist_tabbar_selected,
				R.drawable.bbs_tabbar_indicator, R.drawable.bbs_tabbar_divider, selectedTab, true, -1);
		tabbar.setTabSelectListener(this);
		
		ArrayList fragments = new ArrayList();
		
		PostListFragment fragment = new PostListFragment();
		Bundle args = new Bundle();
		args.putString("id", forumId);
		args.putString("type", BbsForumRequest.NO_TYPE);
		fragment.setArguments(args);
		fragments.add(fragment);
		
		fragment = new PostListFragment();
		args = new Bundle();
		args.putString("id", forumId);
		args.putString("type", "latest_response");
		fragment.setArguments(args);
		fragments.add(fragment);
		
		fragment = new PostListFragment();
		args = new Bundle();
		args.putString("id", forumId);
		args.putString("type", "latest_publish");
		fragment.setArguments(args);
		fragments.add(fragment);
		
		fragment = new PostListFragment();
		args = new Bundle();
		args.putString("id", forumId);
		args.putString("type", "essence");
		fragment.setArguments(args);
		fragments.add(fragment);
		
		pagerAdapter = new FragmentSwitcher(this, fragments, R.id.postlist_viewpager, selectedTab);
		
		// Inflated with no parent and added as its own window, starting invisible.
		floatingView = getLayoutInflater().inflate(R.layout.floatingview, null);
		floatingView.setVisibility(View.INVISIBLE);
		windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
		LayoutParams params = new LayoutParams();
		// Not touchable, not focusable and not touch modal, so touches pass through this window to
		// the activity beneath.
		params.flags = LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.CENTER_VERTICAL;
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		// Must be paired with removeView in onDestroy, or the added window outlives the activity.
		windowManager.addView(floatingView, params);
	}
	
	private void requestFavorite(){
		// A logged-out user goes to login with request code 101; onActivityResult calls this
		// method again after a successful login.
		if(UserInfo.isLoggedIn(this)){
			AccountRequestController controller = new AccountRequestController(this,"bbs_forum",forumId,favorited);
			controller.setCallback(new PostListCollectListener(this));
			controller.startRequest();
		}else{
			Intent intent = new Intent(this,UserLoginActivity.class);
			intent.putExtra("forward", 1);
			this.startActivityForResult(intent, 101);
		}
	}
	@Override
	public boolean onTabSelected(int selected) {
		pagerAdapter.setCurrentItem(selected);
		selectedTab = selected;
		return true;
	}
	
	public void setFavorited(boolean favorite){
		favorited = favorite;
		if(favorited){
			favoriteButton.setImageResource(R.drawable.favorite_icon3_highlighted);
		}else{
			favoriteButton.setImageResource(R.drawable.favorite_icon3_normal);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful login for 101 retries the favorite request the user started.
		if(requestCode == 101 && resultCode == RESULT_OK){
			//Login successfully, continue to request favorite
			requestFavorite();
		}
		
		// 3030 matches the request code the publish button uses.
		if(requestCode == 3030 && resultCode == RESULT_OK){
			// To reply finished
			UserTaskCompleteEngine engine = new UserTaskCompleteEngine("reply");
			replyTask = new NetTask(this,engine,0);
			replyTask.setListener(new PostListTaskListener(this));
			
			Thread thread = new Thread(replyTask);
			thread.start();
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		switch(id){
		case R.id.postlist_back_layout:
			this.finish();
			break;
		case R.id.title_right_2nd_button:
			requestFavorite();
			break;
		case R.id.postlist_publish_button:
			intent = new Intent(this,PubOrReplyActivity.class);
			intent.putExtra("forum_id", forumId);
			this.startActivityForResult(intent, 3030);
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.bbs_postlist);
		
		readIntent();
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The listener is cleared before cancelling, so a late task result does not call back into
		// the destroyed activity.
		if(replyTask!=null){
			replyTask.setListener(null);
			replyTask.cancel();
			replyTask = null;
		}
		
		// Removes the floating view added in initViews.
		windowManager.removeView(floatingView);
	}

	/**
	 * Assigned in initViews and used again in onDestroy.
	 */
	private WindowManager windowManager;
	View floatingView;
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

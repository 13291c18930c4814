/*
 * Shows the user's favourites in four tabs. Each tab is a UserFavoriteFragment that learns its
 * category from a "type" argument, and FragmentSwitcher shows one fragment at a time in
 * vp_favorite. One click handler serves the back control, the four tab labels and the edit button.
 * currentTab indexes tabViews, radioButtons and fragments alike, so the three lists must keep the
 * same order. The edit button starts invisible and changes only through updateActionButton, and a
 * click on it toggles edit mode in the current tab's fragment.
 */
package com.android.telberio.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.FragmentSwitcher;
import com.android.telberio.usercenter.list.UserFavoriteFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserFavoriteActivity extends FragmentActivity implements View.OnClickListener {
    private FragmentSwitcher pagerAdapter;
    private ArrayList<View> tabViews = new ArrayList<View>();
    private ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();
    /**
     * The list is raw, and onActionButtonClick casts its elements back to UserFavoriteFragment.
     */
    private ArrayList fragments;
    private ImageButton actionButton;
    private int currentTab = 0;

    /**
     * Must run while currentTab still holds the old index, so the old label can be deselected.
     * When the index equals currentTab, as in the first call from initViews, the tab is only
     * marked. Radio buttons are only ever checked here, never unchecked.
     */
    private void selectTab(int index) {
        if(currentTab == index){
        	TextView tv = (TextView) tabViews.get(index);
            tv.setSelected(true);
            RadioButton rb = radioButtons.get(index);
            rb.setChecked(true);
        }else{
        	TextView oldTab = (TextView) tabViews.get(currentTab);
            oldTab.setSelected(false);
            TextView tv = (TextView) tabViews.get(index);
            tv.setSelected(true);
            RadioButton rb = radioButtons.get(index);
            rb.setChecked(true);
        }
    }

    /**
     * currentTab is updated last, because selectTab reads the old value to clear the previous
     * label.
     */
    private void switchTab(int index) {
        selectTab(index);
        pagerAdapter.setCurrentItem(index);
        currentTab = index;
    }
    
    private void initViews(){
    	TextView tv = (TextView) findViewById(R.id.tv_class);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_btn_back);
        actionButton = (ImageButton) findViewById(R.id.btn_edit);
        findViewById(R.id.btn_search).setVisibility(View.GONE);
        actionButton.setImageResource(R.drawable.btn_edit_dark_selector);
        actionButton.setVisibility(View.INVISIBLE);
        tv.setText(R.string.user_mycollect_title);
        backLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        
        TextView info = (TextView) findViewById(R.id.tv_tab_content1);
        TextView cartype = (TextView) findViewById(R.id.tv_tab_content2);
        TextView forum = (TextView) findViewById(R.id.tv_tab_content3);
        TextView thread = (TextView) findViewById(R.id.tv_tab_content4);
        info.setOnClickListener(this);
        cartype.setOnClickListener(this);
        forum.setOnClickListener(this);
        thread.setOnClickListener(this);

        RadioButton infoRadio = (RadioButton) findViewById(R.id.rb_tab_1);
        RadioButton cartypeRadio = (RadioButton) findViewById(R.id.rb_tab_2);
        RadioButton forumRadio = (RadioButton) findViewById(R.id.rb_tab_3);
        RadioButton threadRadio = (RadioButton) findViewById(R.id.rb_tab_4);

        // The radio buttons are not clickable, so a tab changes only through its label and
        // currentTab stays in step with the checked button.
        infoRadio.setClickable(false);
        cartypeRadio.setClickable(false);
        forumRadio.setClickable(false);
        threadRadio.setClickable(false);

        tabViews.add(info);
        tabViews.add(cartype);
        tabViews.add(forum);
        tabViews.add(thread);

        radioButtons.add(infoRadio);
        radioButtons.add(cartypeRadio);
        radioButtons.add(forumRadio);
        radioButtons.add(threadRadio);

        // The four "type" values, information, cartype, bbs_forum and bbs_thread, are added in
        // label order, so tab index i opens fragment i.
        fragments = new ArrayList();
        //user info favorite fragment
        UserFavoriteFragment infoFFragment = new UserFavoriteFragment();
        Bundle infoArgs = new Bundle();
        infoArgs.putString("type", "information");
        infoFFragment.setArguments(infoArgs);
        fragments.add(infoFFragment);
        
        //cartype favorite fragment
        UserFavoriteFragment cTypeFFragment = new UserFavoriteFragment();
        Bundle cartypeArgs = new Bundle();
        cartypeArgs.putString("type", "cartype");
        cTypeFFragment.setArguments(cartypeArgs);
        fragments.add(cTypeFFragment);
        
        //bbs forum favorite fragment
        UserFavoriteFragment ff = new UserFavoriteFragment();
        Bundle forumArgs = new Bundle();
        forumArgs.putString("type", "bbs_forum");
        ff.setArguments(forumArgs);
        fragments.add(ff);
        
        //bbs thread favorite fragment
        UserFavoriteFragment ifFragment = new UserFavoriteFragment();
        Bundle threadArgs = new Bundle();
        threadArgs.putString("type", "bbs_thread");
        ifFragment.setArguments(threadArgs);
        fragments.add(ifFragment);

        // The switcher starts on currentTab (0), and selectTab then highlights the same tab.
        pagerAdapter = new FragmentSwitcher(this, fragments,
                R.id.vp_favorite, currentTab);
        selectTab(currentTab);
    }
    
    private void onActionButtonClick() {
        // Acts on the fragment at currentTab, so switching tabs moves later edit clicks to the new
        // fragment.
        UserFavoriteFragment f = (UserFavoriteFragment) fragments.get(currentTab);
        f.toggleEditMode();
    }
    
    public void updateActionButton(boolean visible, boolean delete) {
        // A visible button shows the done icon when delete is true and the edit icon otherwise.
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        if (visible) {
            if (delete) {
                actionButton.setImageResource(R.drawable.btn_done_dark_selector);
            } else {
                actionButton.setImageResource(R.drawable.btn_edit_dark_selector);
            }
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ll_btn_back:
                finish();
                break;
            case R.id.tv_tab_content1:
                // Each tab branch skips a click on the tab already shown, so the fragment is not
                // switched again.
                if (currentTab != 0) {
                    switchTab(0);
                }
                break;
            case R.id.tv_tab_content2:
                if (currentTab != 1) {
                    switchTab(1);
                }
                break;
            case R.id.tv_tab_content3:
                if (currentTab != 2) {
                    switchTab(2);
                }
                break;
            case R.id.tv_tab_content4:
                if (currentTab != 3) {
                    switchTab(3);
                }
                break;
            case R.id.btn_edit:
                onActionButtonClick();
                break;
            default:
                break;
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView, which Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myfavorite);
        initViews();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume so the analytics library can record this screen's sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

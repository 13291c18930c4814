/*
 * Builds the settings screen: login or logout, cache size and clearing, the push toggle, update
 * check, feedback, sharing, store rating, calling the service line and the about page. Clicks go
 * through onClick. Logout and cache clearing are handed to this package's listener and task
 * classes, which write back to the package-visible fields accountText, cacheSizeText, cacheItem
 * and clearing. onStart recomputes the cache size and the account label each time the fragment
 * starts.
 */
package com.android.telberio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.activity.AboutActivity;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.model.UserCarInfo;
import com.android.telberio.model.UserInfo;
import com.android.telberio.push.PushReceiver;
import com.android.telberio.util.AccountUtils;
import com.android.telberio.util.CallUtils;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.view.SwitchButton;
import com.android.telberio.view.dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingsFragment extends Fragment implements View.OnClickListener, com.umeng.fb.util.FeedBackListener {
	
	Activity activity;
	
	/**
	 * Running total filled by calculateSize; onStart resets it to 0 before each count, because the
	 * walk only adds to it.
	 */
	private long cacheBytes;
	
	private View rootView;
	
	TextView accountText;
	
	RelativeLayout cacheItem;
	
	TextView cacheSizeText;
	
	private SwitchButton pushSwitch;
	
	/**
	 * True while a ClearCacheTask runs. onClick sets it and the task's onPostExecute clears it, so
	 * repeated taps start only one task.
	 */
	boolean clearing;
	
	/**
	 * When logged in, shows a confirmation dialog whose positive button logs out; otherwise opens
	 * the login screen.
	 */
	private void onAccountClick() {
		if (UserInfo.isLoggedIn(activity)) {
			MessageDialog dialog = new MessageDialog(activity);
			dialog.showTitle(R.string.logout_title)
			.setMessageResource(R.string.logout_messageHint)
			.setPositiveButton(activity.getString(R.string.messageDialog_ok),
					new LogoutClickListener(this, dialog))
			.setNegativeButton(activity.getString(R.string.messageDialog_cancel),
					new CancelClickListener(this, dialog))
			.setButtonTextColor(getResources().getColor(R.color.messageDialog_okButton_textColor),
					1)
			.setButtonTextColor(getResources().getColor(R.color.messageDialog_cancelButton_textColor),
					2)
			.show();
		} else {
			Intent intent = new Intent(activity, UserLoginActivity.class);
			intent.putExtra("forward", 1);
			startActivity(intent );
		}
	}
	
	/**
	 * Deletes each saved car. An exception ends the loop and is ignored, so later cars may remain.
	 */
	final void clearCarData() {
		ArrayList carInfos = UserCarInfo.loadAllCars(activity);
		if (carInfos != null && !carInfos.isEmpty()) {
			try {
				for (UserCarInfo carInfo : (ArrayList<UserCarInfo>)carInfos) {
					carInfo.deleteByCarId(activity);
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Adds each file's length to cacheBytes and returns the field itself. The result therefore
	 * also includes whatever the field already held, such as the config size added in onStart.
	 */
	private long calculateSize(File dir) {
		if (dir.exists()) {
			if (dir.isFile()) {
				cacheBytes += dir.length();
				return cacheBytes;
			} else if (dir.isDirectory()) {
				File[] files = dir.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						calculateSize(files[i]);
					}
				}
			}
		}
		return cacheBytes;
	}
	
	/**
	 * Uses binary units with integer division. For 3,002,000 bytes, which is over 1,048,576, the
	 * result is 3002000 / 1048576 = 2, shown as 2MB. Exactly 1,073,741,824 bytes is not over the
	 * GB limit and shows as 1024MB, and 1,048,576 bytes or fewer get the fixed small-size label.
	 */
	private String formatSize(long cacheBytes) {
		String size = ""; 
		if (cacheBytes > 1024 * 1024 * 1024) {
			size += (cacheBytes / (1024 * 1024 * 1024)) + "GB";
		} else if (cacheBytes > 1024 * 1024) {
			size += (cacheBytes / (1024 * 1024)) + "MB";
		} else {
			size += "小于1M";
		}
		return size;
	}
	
	private void bindViews(View contentView) {
		contentView.findViewById(R.id.settingsNavigationBtn).setVisibility(View.GONE);
		((TextView)contentView.findViewById(R.id.settingsTitleTxt)).setText(R.string.settings_title);
		contentView.findViewById(R.id.settingsAccountItem).setOnClickListener(this);
		accountText = (TextView) contentView.findViewById(R.id.settingsAccountTxt);
		
		cacheItem = (RelativeLayout) contentView.findViewById(R.id.settingsClearCacheItem);
		cacheSizeText = (TextView) contentView.findViewById(R.id.settingsClearCacheSizeTxt);
		// The size label stays hidden until onStart has computed it.
		cacheSizeText.setVisibility(View.GONE);
		cacheItem.setOnClickListener(this);
		
		pushSwitch = (SwitchButton) contentView.findViewById(R.id.settingsPushSwitch);
		// The switch is set from the saved push setting before its listener is attached, so this
		// initial state is not written back.
		pushSwitch.setChecked(PushReceiver.isPushEnabled(activity));
		pushSwitch.setOnCheckedChangeListener(new PushToggleListener(this));
		
		contentView.findViewById(R.id.settingsCheckUpdateItem).setOnClickListener(this);
		contentView.findViewById(R.id.settingsFedbackItem).setOnClickListener(this);
		contentView.findViewById(R.id.settingsRecommendItem).setOnClickListener(this);
		contentView.findViewById(R.id.settingsCommendItem).setOnClickListener(this);
		contentView.findViewById(R.id.settingsCallSerivceItem).setOnClickListener(this);
		contentView.findViewById(R.id.settingsAboutItem).setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.settings_fragment, null);
		bindViews(rootView);
		return rootView;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onSubmitFB(Activity activity) {
		Map contactMap = new HashMap();
		if (!UserInfo.hasUserId(this.activity)) {
			String username = AccountUtils.getAccountName(this.activity);
			// The "qq" contact uses the user id when one exists; otherwise the device's account
			// name, or its default name when that returns null.
			contactMap.put("qq", username != null ? username : AccountUtils.getDefaultAccountName(this.activity));
		} else {
			contactMap.put("qq", UserInfo.getUserId(this.activity));
		}
		com.umeng.fb.UMFeedbackService.setContactMap(contactMap);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The config length (0 when the file is missing) is added first, and calculateSize then
		// adds the cache tree to the same field. For example, a 2,000-byte config with 3,000,000
		// bytes of cache gives 3,002,000.
		cacheBytes = 0;
		File dir = new File(StoragePaths.cacheDir);
		File config = new File(StoragePaths.appDir + "/" + "config");
		cacheBytes = cacheBytes + config.length();
		cacheBytes = calculateSize(dir);
		cacheSizeText.setVisibility(View.VISIBLE);
		cacheSizeText.setText(formatSize(cacheBytes));

		if (UserInfo.isLoggedIn(activity)) {
			String account = UserInfo.loadFromPrefs(activity).getNickName() + "(退出登录)";
			SpannableString span = new SpannableString(account);
			// Only the nickname is coloured: the appended suffix is 6 characters long, so the span
			// ends at the length minus 6.
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#12b0f1")) , 0 , span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			accountText.setText(span);
		} else {
			accountText.setText("账号登录");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.settingsAccountItem:
				onAccountClick();
				break;
			case R.id.settingsCheckUpdateItem:
				// The listener is set before update() so it receives this check's result;
				// UpdateListener then unregisters itself.
				com.umeng.update.UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
				// Allows the check on any network, not only Wi-Fi.
				com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
				com.umeng.update.UmengUpdateAgent.update(activity);
				break;
			case R.id.settingsFedbackItem:
				// Registering this fragment lets the feedback service call onSubmitFB to fill in
				// the contact map.
				com.umeng.fb.UMFeedbackService.setFeedBackListener(this);
				com.umeng.fb.UMFeedbackService.openUmengFeedbackSDK(activity);
				break;
			case R.id.settingsAboutItem:
				Intent intent = new Intent(activity, AboutActivity.class);
				startActivity(intent);
				break;
			case R.id.settingsClearCacheItem:
				// Taps are ignored while a clear is running.
				if (!clearing) {
					clearing = true;
					new ClearCacheTask(this).execute();
				}
				break;
			case R.id.settingsRecommendItem:
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.settings_recommendFriendText));
				// Opens a share chooser titled with the activity's title.
				startActivity(Intent.createChooser(sendIntent, activity.getTitle()));
				break;
			case R.id.settingsCommendItem:{
					Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					// Opens the store listing for this app's own package through a market URI.
					marketIntent.setData(Uri.parse("market://details?id="+activity.getPackageName()));
					startActivity(marketIntent );
					break;
				}
			case R.id.settingsCallSerivceItem:
				CallUtils.call(activity, getString(R.string.external_call_customSeriveTel));
				break;
		}
	}

	@Override
	public void onResetFB(Activity arg0, Map arg1, Map arg2) {
		
	}
}

/*
 * Screen for picking a city rule. It reads an optional city name, shows a loading view, and runs a
 * VaoQueryEngine request on a new thread with a file cache for wz_rule.xml. Whether the request
 * succeeds, fails or is cancelled, it parses the rule file and shows a pinned-header list with
 * autocomplete search. Only after success does it start a Baidu location lookup, whose result
 * rewrites the list entry at index 1. Picking a city returns that rule to the caller with
 * RESULT_OK.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.CityAutoCompleteAdapter;
import com.android.telberio.adapter.CityRuleAdapter;
import com.android.telberio.model.CityRule;
import com.android.telberio.model.CityRuleList;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.VaoQueryEngine;
import com.android.telberio.cache.ContextFileCache;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.BaiduLocationHelper;
import com.android.telberio.util.LocationListener;
import com.android.telberio.view.PinnedHeaderListView;
import com.baidu.location.BDLocation;

import java.util.ArrayList;

public class VAOCityChooseActivity extends Activity implements NetTaskListener, LocationListener{
	/**
	 * Kept so that onDestroy can detach this activity as the task's listener.
	 */
	private NetTask ruleTask;

	CityRuleAdapter cityAdapter;
	/**
	 * Null until a rule file parses; entry 1 is the location row that applyLocation rewrites.
	 */
	ArrayList cityRules = null;
	AutoCompleteTextView searchInput = null;

	private CityRuleList cityRuleList;
	private LinearLayout contentLayout;
	private PinnedHeaderListView cityListView;
	private View loadingView;
	private ProgressBar progressBar;
	private TextView loadingText;
	private String cityName = null;
	/**
	 * True from startLocation until onLocation or onLocationFailed runs.
	 */
	boolean locating = false;
	private BaiduLocationHelper locationTask;
	 /**
	  * Set in onDestroy; parseRuleFile checks it so that a late network callback does not build
	  * views.
	  */
	 private boolean destroyed = false;

	/**
	 * The caller receives the rule under the extra key "city"; putSerializable requires CityRule
	 * to be Serializable.
	 */
	final void returnResult(CityRule cityRule) {
			Intent result = new Intent();

			Bundle bandle = new Bundle();
			bandle.putSerializable("city", cityRule);

			result.putExtras(bandle);
			setResult(Activity.RESULT_OK, result);

			finish();
	}

	/**
	 * Each call creates a new helper with this activity as its listener, and results arrive
	 * through onLocation or onLocationFailed.
	 */
	final void startLocation() {
			locating = true;
			locationTask = new BaiduLocationHelper(this, this,
					"bd0911");
			locationTask.requestLocation();
		}

	/**
	 * Rewrites the location row at index 1 in place. A null rule or a missing name or code gives a
	 * failure message with code "-2". Otherwise the matched rule's code, name, short name, pinyin
	 * and lengths are copied.
	 */
	private void applyLocation(CityRule locate_city) {
		// 城市列表未加载时没有定位项可更新
		if (cityRules == null) {
			return;
		}
		CityRule rule = (CityRule)cityRules.get(1);
		if (locate_city == null) {
			// 定位失败，
				rule.setName("定位失败，请检查您的网络");
				rule.setCityCode("-2");
			} else {
				String city_name = locate_city.getName();
				String city_code = locate_city.getCityCode();
				if (city_name == null || city_code == null) {
					rule.setName("定位失败，请检查您的网络");
					rule.setCityCode("-2");
				} else {
					// 定位成功，更新定位项
					rule.setCityCode(city_code);
					rule.setName(city_name);
				rule.setShortName(locate_city.getShortName());
				rule.setPy(locate_city.getPy());

					locate_city.copyLengthsTo(rule);
			}
		}

			// cityAdapter exists here because cityRules is only assigned right before showCityList
			// creates the adapter.
			cityAdapter.notifyDataSetChanged();
		}

	private void readCityExtra() {
			cityName = getIntent().getStringExtra("city");
		}

	/**
	 * Must run after setContentView, because every lookup here resolves against that layout.
	 */
	private void initViews() {
		TextView attentionView = (TextView)findViewById(R.id.title_city_txt);
		attentionView.setText(R.string.car_city);

		this.findViewById(R.id.title_city_cancel_btn)
				.setOnClickListener(new VAOCityCloseListener(this));

		contentLayout = ((LinearLayout)findViewById(R.id.city_contents));
		cityListView = ((PinnedHeaderListView)findViewById(R.id.city_list));

		loadingView = findViewById(R.id.city_loading);
		searchInput = ((AutoCompleteTextView)findViewById(R.id.city_search));
		
		progressBar = (ProgressBar)findViewById(R.id.progress);
		loadingText = (TextView)findViewById(R.id.loading_text);
		}

	/**
	 * The spinner and text are shown here; showContent hides the whole loading view again.
	 */
	private void showLoading() {
			contentLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.loading_cities);
		}
		
	private void showContent() {
			contentLayout.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);

		}

		private void showCityList() {
			setupCityList();
			setupSearch();
			showContent();
		}

		/**
		 * The loading view goes up before the request starts; onSuccess, onFailure or onCancel
		 * then parses the rule file.
		 */
		private void loadRules() {
			showLoading();
		String fileName = "wz_rule.xml";
			ContextFileCache fileCache = new ContextFileCache(this, true,
					259200000L, fileName);
			VaoQueryEngine ruleReq = new VaoQueryEngine();
			ruleReq.setCache(fileCache);
			ruleTask = new NetTask(this, ruleReq, 0);
			ruleTask.setListener(this);
		new Thread(ruleTask).start();
		}

	/**
	 * Needs cityRules to be set, and the adapter, scroll and item listeners all refer back to this
	 * activity.
	 */
	private void setupCityList() {
		// 加载城市列表
		View pinnedHeader = getLayoutInflater().inflate(
					R.layout.city_item_header, cityListView, false);
		cityListView.setPinnedHeaderView(pinnedHeader);
			cityAdapter = new CityRuleAdapter(this, cityRules,
					new VAOCityLocateCallback(this));
			cityListView.setAdapter(cityAdapter);
			cityListView.setOnScrollListener(new VAOCityScrollListener(this));
			cityListView.setOnItemClickListener(new VAOCityItemClickListener(this));
		}
		
	private void setupSearch() {
			searchInput
					.setOnItemClickListener(new VAOCitySearchItemClickListener(this));
			// With a threshold of 1, suggestions appear after the first typed character.
			searchInput.setThreshold(1);
			searchInput.setAdapter(new CityAutoCompleteAdapter(this, cityRules));
			// 1.判断是否有县市名称。如果没有，则显示缺省提示
			// 2.如果有，显示带城市名称的提示
			if (cityName == null || cityName.length() == 0) {
				searchInput.setHint(R.string.input_to_search_city);
			} else {
				String shortCityName = getResources().getString(
						R.string.your_oil_city);
				String hintStr = shortCityName + cityName;
				searchInput.setHint(hintStr);
			}
		}

		/**
		 * Parses wz_rule.xml with mode 1 first and uses mode 0 only if that fails. If both fail, a
		 * toast reports it and the loading view stays visible.
		 */
		private void parseRuleFile() {
			if (!destroyed) {
				cityRuleList = new CityRuleList(VAOCityChooseActivity.this, 1, "wz_rule.xml");

				if (cityRuleList.isParserSuccess()) {
					cityRules = cityRuleList.getRuleList();
					showCityList();
				} else {
					cityRuleList = new CityRuleList(this, 0, "wz_rule.xml");
					
					if (cityRuleList.isParserSuccess()) {
						cityRules = cityRuleList.getRuleList();
						showCityList();
					} else {
						Toast.makeText(this, "解析文件失败", Toast.LENGTH_LONG).show();
					}
					
				}
			}
		}

	@Override
	public void onSuccess(int taskId, BaseNetEngine engine) {
		AppLog.logVerbose("VAOCityChooseActivity", "onTaskRunSuccessful");

		parseRuleFile();

		startLocation();
	}

	@Override
	public void onLocation(int locType, BDLocation locData) {
		String city = locData.getCity();
		AppLog.logVerbose("VAOCityChooseActivity", 
				"location onFinish locType=" + locType + "   cityName=" + city);

		// Any locType other than 61 or 161, or an empty city name, counts as failure, as does a
		// city that is not found in the parsed rules.
		if (!(locType == 61 || locType == 161)
				|| TextUtils.isEmpty(city)) {
			applyLocation(null);
		} else {
			if (cityRules != null) {
				// cityRuleList is non-null here because cityRules is only ever assigned from it.
				CityRule cauCityRule = cityRuleList.findCityByName(city);
				if (cauCityRule == null){
					applyLocation(null);
				}
				else{
					applyLocation(cauCityRule);
				}
			}
			else {
				applyLocation(null);
			}
		}

		// The flag is cleared only after the row has been updated.
		locating = false;
	}
	@Override
	public void onLocationFailed() {
		AppLog.logVerbose("VAOCityChooseActivity",
				"location onError");

		locating = false;

		applyLocation(null);
	}

	@Override
	public void onFailure(int taskId) {
		AppLog.logVerbose("VAOCityChooseActivity", 
				"onTaskRunError");

		parseRuleFile();
		
	}

	@Override
	public void onCancel(int taskId) {
		parseRuleFile();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_city);
		readCityExtra();
		initViews();

		loadRules();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		destroyed = true;
		if (ruleTask != null) {
			ruleTask.setListener(null);
		}
		if (locationTask != null && locationTask.isStarted()) {
			locationTask.stopClient();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}

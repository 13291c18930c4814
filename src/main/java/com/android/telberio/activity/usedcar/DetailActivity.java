/*
 * Shows the details of one used car whose id arrives in the launching intent. onCreate reads the
 * extras, binds the views and starts a background NetTask with id 0. onSuccess or onFailure then
 * either fills the screen through bindDetailData or shows an error panel that retries the load
 * when tapped. setContentVisibility switches between the loading tip, the content and the error
 * panel. It enables the favorite button and status badge only when content is shown. carDetail
 * stays null until a load succeeds, and the handlers that read it become reachable only after
 * that.
 */
package com.android.telberio.activity.usedcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.CarImageGalleryAdapter;
import com.android.telberio.database.CollectUsedCarDao;
import com.android.telberio.model.TradeStatus;
import com.android.telberio.model.UsedCarDetailModel;
import com.android.telberio.model.UsedCarDetailMoreInfo;
import com.android.telberio.model.UsedCarDetailNormalInfo;
import com.android.telberio.parser.UsedCarDetailResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.StatisticEngine;
import com.android.telberio.net.request.UcCarDetailEngine;
import com.android.telberio.cache.FileCache;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.view.dialog.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("rawtypes")
public class DetailActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener,NetTaskListener {

	private String carId;

	private ScrollView scrollView;

	private Gallery imageGallery;

	private LinearLayout basicInfoLayout;

	private RelativeLayout priceLayout;
	
	private TextView priceText;

	private LinearLayout moreInfoLayout;

	private LinearLayout moreInfoToggleLayout;

	private TextView moreInfoToggleText;

	private LinearLayout similarCarsLayout;

	private LinearLayout tipLayout;

	private LinearLayout errorLayout;

	private Button favoriteButton;
	
	private LinearLayout contactLayout;
	
	private LinearLayout footerLayout;

	/**
	 * Package-private, unlike the other fields. It is set only in onSuccess, from a result whose
	 * error code is 0.
	 */
	UsedCarDetailModel carDetail;

	/**
	 * The latest detail-loading task, kept so that closeAndFinish can cancel it and detach this
	 * activity as its listener.
	 */
	private NetTask dataLoader;
	
	/**
	 * The "from" intent extra, 0 when absent, passed unchanged to UcCarDetailEngine.
	 */
	private int fromSource;

	private View createInfoItem(int titleId, String value, boolean noIcon) {
		// Inflated without a parent; the caller attaches the row to its layout. noIcon hides the
		// row's direction image, though every caller in this activity passes false.
		View item = getLayoutInflater().inflate(R.layout.uc_item_info_layout,
				null);

		TextView textViewTitle = (TextView) item
				.findViewById(R.id.attribute_title);
		TextView textViewValue = (TextView) item
				.findViewById(R.id.attribute_result);
		ImageView directImage = (ImageView) item.findViewById(R.id.direct);

		textViewTitle.setText(titleId);
		textViewValue.setText(value);

		if (noIcon) {
			directImage.setVisibility(View.GONE);
		} else {
			directImage.setVisibility(View.VISIBLE);
		}

		return item;
	}

	private View createColoredInfoItem(int titleId, String value,
			boolean noIcon, int colorId) {
		View item = createInfoItem(titleId, value, noIcon);

		TextView textViewValue = (TextView) item
				.findViewById(R.id.attribute_result);
		// Reuses the plain row and only recolors its value text with the given color resource.
		textViewValue.setTextColor(getResources().getColor(colorId));

		return item;
	}

	private View createOtherInfoItem(int titleId, String value, boolean noIcon) {
		// Same as createInfoItem but with the other-info layout. It is used for the car_param,
		// uc_owner and appraise rows.
		View item = getLayoutInflater().inflate(
				R.layout.uc_item_other_info_layout, null);

		TextView textViewTitle = (TextView) item
				.findViewById(R.id.other_attribute_title);
		TextView textViewValue = (TextView) item
				.findViewById(R.id.other_attribute_value);
		ImageView directImage = (ImageView) item.findViewById(R.id.other_direct);

		textViewTitle.setText(titleId);
		textViewValue.setText(value);

		if (noIcon) {
			directImage.setVisibility(View.GONE);
		} else {
			directImage.setVisibility(View.VISIBLE);
		}

		return item;
	}

	private void showConfirmDialog(int titleId, int messageId) {
		// The positive button, labeled with dialog_call, is handled by CallSellerClickListener and
		// the negative button by DismissClickListener. Both listeners get this activity and the
		// dialog.
		MessageDialog dialog = new MessageDialog(this);
		dialog.showTitle(titleId).setMessageResource(messageId);
		dialog.setPositiveButton(getResources().getString(R.string.dialog_call),
				new CallSellerClickListener(this, dialog));
		dialog.setNegativeButton(getResources().getString(R.string.dialog_cancle),
				new DismissClickListener(this, dialog));
		dialog.show();
	}

	private void addInfoRow(LinearLayout parentLayout, int titleId, String value) {
		// TextUtils.isEmpty is true for both null and "", so a missing value produces no row at
		// all rather than a blank one. The same rule holds in the two methods below.
		if (!TextUtils.isEmpty(value)) {
			parentLayout.addView(createInfoItem(titleId, value, false));
		}
	}

	private void addColoredInfoRow(LinearLayout parentLayout, int titleId,
			String value, int colorId) {
		if (!TextUtils.isEmpty(value)) {
			parentLayout.addView(createColoredInfoItem(titleId, value, false,
					colorId));
		}
	}

	private void addOtherInfoRow(LinearLayout parentLayout, int titleId,
			String value) {
		if (!TextUtils.isEmpty(value)) {
			parentLayout.addView(createOtherInfoItem(titleId, value, false));
		}
	}

	private void addCarList(LinearLayout parentLayout, ArrayList carList,
			SimilarType type) {
		// A null or empty list adds nothing. Otherwise one SimilarCarsGallery view, given the
		// current carId, is appended below any views already present.
		if (carList == null || carList.size() == 0) {
			return;
		}

		SimilarCarsGallery gallery = new SimilarCarsGallery(this, carList, type, carId);
		parentLayout.addView(gallery.getView());
	}

	private void updateFavoriteButton(boolean cid) {
		// The parameter is the enabled state. When it is false, the button is only disabled and
		// keeps its current background. When it is true, the background shows whether the car is
		// already saved locally.
		favoriteButton.setEnabled(cid);

		if (cid) {
			boolean collected = carDetail.isSaved(this);
			if(collected) {
				favoriteButton.setBackgroundResource(R.drawable.uc_show_collect_pressed);
			} else {
				favoriteButton.setBackgroundResource(R.drawable.uc_show_collect);
			}
		}
	}

	private void updateStatusBadge(boolean visible) {
		// Does nothing when hidden, so the badge keeps whatever it showed before. TRADING and
		// CANCELED get their own images and any other status clears the background. A null status
		// only logs and leaves the image unchanged.
		if(visible) {
			ImageView image = (ImageView)this.findViewById(R.id.status_image_view);
			TradeStatus status = carDetail.getStatus();
			if(status == null) {
				AppLog.logInfo("DetailActivity", "car status is null");
			} else {
				if(status == TradeStatus.TRADING) {
					image.setBackgroundResource(R.drawable.uc_car_status_trading);
				} else if(status == TradeStatus.CANCELED) {
					image.setBackgroundResource(R.drawable.cancel);
				} else {
					image.setBackgroundResource(0);
				}
			}
		}
	}
	
	private void setContentVisibility(boolean showContent, boolean showTip,
			boolean showError) {
		// The favorite button and status badge follow the content flag, so while loading or on
		// error they are disabled or left untouched. The callers here use three combinations:
		// loading (false, true, false), content (true, false, false) and error (false, false,
		// true).
		updateFavoriteButton(showContent);
		updateStatusBadge(showContent);
		
		if (showContent) {
			this.scrollView.setVisibility(View.VISIBLE);
			this.footerLayout.setVisibility(View.VISIBLE);
		} else {
			this.scrollView.setVisibility(View.GONE);
			this.footerLayout.setVisibility(View.GONE);
		}

		if (showTip) {
			this.tipLayout.setVisibility(View.VISIBLE);
		} else {
			this.tipLayout.setVisibility(View.GONE);
		}

		if (showError) {
			this.errorLayout.setVisibility(View.VISIBLE);
		} else {
			this.errorLayout.setVisibility(View.GONE);
		}
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// carId is null if the launcher left out the extra. It is used for the favorite lookup in
		// initViews and for the detail request.
		carId = intent.getStringExtra("carId");
		fromSource = intent.getIntExtra("from", 0);
	}
	
	private void loadDetail() {
		// Shows the loading tip and hides the content and error panel before the request starts.
		// This also runs on each retry from the error panel.
		setContentVisibility(false, true, false);

		UcCarDetailEngine engine = new UcCarDetailEngine(carId, fromSource);
		// The file cache is built from the same URL the engine requests, so cached data is tied to
		// that request URL.
		engine.setCache(new FileCache(false, engine.buildUrl(this)));
		// Id 0 must match the checks in onSuccess and onFailure, or the result is ignored.
		dataLoader = new NetTask(this, engine, 0);
		dataLoader.setListener(this);
		// The task runs on a new plain thread, so onCreate returns without waiting for the
		// network.
		new Thread(dataLoader).start();
	}

	private void initViews() {
		this.scrollView = (ScrollView) findViewById(R.id.scroll_view);
		this.imageGallery = (Gallery) findViewById(R.id.image_gallery);
		this.basicInfoLayout = (LinearLayout) findViewById(R.id.basic_info);
		this.priceLayout = (RelativeLayout) findViewById(R.id.layout_price);
		this.priceText = (TextView) findViewById(R.id.price_text);
		this.moreInfoLayout = (LinearLayout) findViewById(R.id.more_info);
		this.moreInfoToggleLayout = (LinearLayout) findViewById(R.id.more_info_toggle);
		this.moreInfoToggleText = (TextView) findViewById(R.id.more_info_toggle_text);
		this.similarCarsLayout = (LinearLayout) findViewById(R.id.similar_cars);
		this.tipLayout = (LinearLayout) findViewById(R.id.rl_loading);
		this.errorLayout = (LinearLayout) findViewById(R.id.rl_error);
		this.contactLayout = (LinearLayout) findViewById(R.id.bottom_contact);
		this.footerLayout = (LinearLayout) findViewById(R.id.bottom_footer);

		Button viewBack = (Button) findViewById(R.id.btn_backward);
		TextView viewTitle = (TextView) findViewById(R.id.textview_title);
		this.favoriteButton = (Button) findViewById(R.id.btn_collect);

		moreInfoToggleLayout.setOnClickListener(this);
		errorLayout.setOnClickListener(this);

		viewBack.setText(R.string.top_back);
		viewBack.setOnClickListener(this);
		viewTitle.setText(R.string.uc_share);
		this.favoriteButton.setOnClickListener(this);
		
		// Must run after readIntentExtras because it looks up carId. A car that is already saved
		// locally shows the pressed favorite image before the detail arrives.
		if(CollectUsedCarDao.getInstance(this).exists(carId)) {
			favoriteButton.setBackgroundResource(R.drawable.uc_show_collect_pressed);
		}
	}

	private void bindDetailData() {
		// Nothing is bound if the result carried no detail.
		if(carDetail == null) {
			return;
		}

		// Content is shown first, and the sections below then hide the parts that have no data.
		// Rows are appended to whatever the layouts already hold.
		setContentVisibility(true, false, false);

		// Image gallery bind
		ArrayList carImageList = carDetail.getCarImageList();
		if (carImageList == null || carImageList.size() == 0) {
			imageGallery.setVisibility(View.GONE);
		} else {
			imageGallery.setVisibility(View.VISIBLE);
			imageGallery.setAdapter(new CarImageGalleryAdapter(this, carImageList));
			imageGallery.setOnItemClickListener(this);
			int imageCount = carImageList.size();
			// Starts the gallery on the middle image, or on the left of the two middle images when
			// the count is even. For example, 4 images select index 1 and 5 images select index 2.
			if (imageCount % 2 == 0) {
				imageGallery.setSelection((imageCount - 1) / 2);
			} else {
				imageGallery.setSelection(imageCount / 2);
			}
		}

		// Car basic information bind
		UsedCarDetailNormalInfo normalInfo = carDetail.getNormalInfo();
		if (normalInfo == null) {
			basicInfoLayout.setVisibility(View.GONE);
		} else {
			basicInfoLayout.setVisibility(View.VISIBLE);
			String title = normalInfo.getTitle();
			// The title goes into the price header, which is hidden when the title is empty.
			if (!TextUtils.isEmpty(title)) {
				priceLayout.setVisibility(View.VISIBLE);
				priceText.setText(title);
			} else {
				priceLayout.setVisibility(View.GONE);
			}
			
			this.addColoredInfoRow(basicInfoLayout, R.string.uc, normalInfo.getPrePrice(), R.color.red_f6);
			this.addInfoRow(basicInfoLayout, R.string.uc_usetime, normalInfo.getRegDate());
			this.addInfoRow(basicInfoLayout, R.string.uc_city, normalInfo.getCityName());
			this.addInfoRow(basicInfoLayout, R.string.uc_where, normalInfo.getOrigin());
			this.addInfoRow(basicInfoLayout, R.string.uc_authenticate, normalInfo.getOuthentication());
		}

		// Car more information bind
		UsedCarDetailMoreInfo moreInfo = carDetail.getMoreInfo();
		if (moreInfo == null) {
			moreInfoLayout.setVisibility(View.GONE);
			moreInfoToggleLayout.setVisibility(View.GONE);
		} else {
			// The extra details start collapsed; tapping the toggle row runs toggleMoreInfo to
			// expand them.
			moreInfoLayout.setVisibility(View.GONE);
			moreInfoToggleLayout.setVisibility(View.VISIBLE);
			addInfoRow(moreInfoLayout, R.string.uc_guideprice, moreInfo.getNewCarPrice());
			this.addInfoRow(moreInfoLayout, R.string.uc_exhaust, moreInfo.getOutputVolume());
			this.addInfoRow(moreInfoLayout, R.string.uc_automs, moreInfo.getGearbox());
			this.addInfoRow(moreInfoLayout, R.string.uc_drive, moreInfo.getMileage());
			this.addInfoRow(moreInfoLayout, R.string.car_color, moreInfo.getCarColor());
			this.addInfoRow(moreInfoLayout, R.string.car_use_range, moreInfo.getUseRange());
			this.addInfoRow(moreInfoLayout, R.string.car_annual_examination, moreInfo.getAnnualExamination());
			this.addInfoRow(moreInfoLayout, R.string.car_vehicleInsurance, moreInfo.getVehicleInsurance());
			this.addInfoRow(moreInfoLayout, R.string.car_quality , moreInfo.getQuality());
			this.addInfoRow(moreInfoLayout, R.string.car_include_transfer , moreInfo.getIncludeTransfer());
			this.addInfoRow(moreInfoLayout, R.string.car_struct, moreInfo.getCarStruct());
			this.addInfoRow(moreInfoLayout, R.string.car_qq, moreInfo.getQQ());
			this.addOtherInfoRow(moreInfoLayout, R.string.car_param, moreInfo.getCarParam());
			// The owner description and the appraisal arrive as HTML and are reduced to plain text
			// before the empty check.
			this.addOtherInfoRow(moreInfoLayout, R.string.uc_owner, android.text.Html.fromHtml(moreInfo.getOwnerDes()).toString());
			this.addOtherInfoRow(moreInfoLayout, R.string.appraise, android.text.Html.fromHtml(moreInfo.getAppraise()).toString());
		}

		// Similar car list bind
		this.addCarList(similarCarsLayout, carDetail.getSamePriceList(), SimilarType.SAMEPRICE);
		// Together with the call above, the similar-car sections stack in call order: same price,
		// same level, same trademark.
		this.addCarList(similarCarsLayout, carDetail.getSameLevelList(), SimilarType.SAMELEVEL);
		this.addCarList(similarCarsLayout, carDetail.getSameTrademarkList(), SimilarType.SAMETRADEMARK);
		
		//Contact bind
		if(TextUtils.isEmpty(carDetail.getPhoneNumber())) {
			// Without a phone number the footer is hidden again, even though setContentVisibility
			// has just shown it. The contact row also gets no click listener.
			footerLayout.setVisibility(View.GONE);
		} else {
			footerLayout.setVisibility(View.VISIBLE);
			contactLayout.setOnClickListener(this);
		}
	}

	private void toggleMoreInfo() {
		// Flips between GONE and VISIBLE and swaps the label and the arrow icon. A layout that is
		// INVISIBLE is left as it is.
		if (moreInfoLayout.getVisibility() == View.GONE) {
			this.moreInfoLayout.setVisibility(View.VISIBLE);
			this.moreInfoToggleText.setText(R.string.hide_more_info);
			this.moreInfoToggleText.setCompoundDrawablesWithIntrinsicBounds(0,
					0, R.drawable.uc_triangle_up, 0);
		} else if (moreInfoLayout.getVisibility() == View.VISIBLE) {
			this.moreInfoLayout.setVisibility(View.GONE);
			this.moreInfoToggleText.setText(R.string.show_more_info);
			this.moreInfoToggleText.setCompoundDrawablesWithIntrinsicBounds(0,
					0, R.drawable.uc_triangle, 0);
		}
	}

	private void closeAndFinish() {
		// Clearing the listener after cancelling means the task no longer holds this finishing
		// activity as its listener.
		if(dataLoader != null) {
			dataLoader.cancel();
			dataLoader.setListener(null);
		}
		finish();
	}
	
	/**
	 * The dial statistic runs as task id 10 with no listener set, so its result never reaches
	 * onSuccess.
	 */
	public void requestDial() {
		HashMap<String, Object> params = new HashMap<String, Object> ();
		// The statistic carries only the car id, under the key car_id.
		params.put("car_id", carId);
		StatisticEngine engine = new StatisticEngine("uc_dial", params);
		engine.setCache(new FileCache(false));
		NetTask requeryTask = new NetTask(this, engine, 10);
		// Runs on its own thread with no reference kept, so nothing can cancel it.
		new Thread(requeryTask).start();
	}
	/* NetTaskListener interfaces */
	@Override
	public void onSuccess(int id, BaseNetEngine engine) {
		// Results for any task id other than the detail load are ignored.
		if (id == 0) {
			UsedCarDetailResultData resultData = (UsedCarDetailResultData) engine.getResultData();

			// A nonzero error code from the server shows the error panel, just as a network
			// failure does. Tapping the panel retries the load.
			if (resultData.getErrorCode() == 0) {// Success
				carDetail = resultData.getDetail();
				bindDetailData();
			} else {
				setContentVisibility(false, false, true);
			}
		}
	}

	@Override
	public void onFailure(int id) {
		if (id == 0) {// Detail loading task
			setContentVisibility(false, false, true);
		}
	}

	/**
	 * Needs no UI change; within this class the only cancel comes from closeAndFinish, which is
	 * already finishing the activity.
	 */
	@Override
	public void onCancel(int id) {
	}

	/* OnClickListener interface and activity lifecycle callbacks */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_backward:
			closeAndFinish();
			break;
		case R.id.more_info_toggle:
			toggleMoreInfo();
			break;
		case R.id.rl_error:
			loadDetail();
			break;
		case R.id.bottom_contact:
			this.showConfirmDialog(R.string.dialog_title, R.string.dialog_content);
			break;
		case R.id.btn_collect:
			// Toggles the locally saved state. toast_collect_failed is shown after a removal and
			// toast_collect_success after a save. updateFavoriteButton(true) then redraws the icon
			// from the new state.
			if(carDetail.isSaved(this)) {
				carDetail.deleteLocal(this);
				Toast.makeText(this, R.string.toast_collect_failed, Toast.LENGTH_LONG).show();
			} else {
				carDetail.saveLocal(this);
				Toast.makeText(this, R.string.toast_collect_success, Toast.LENGTH_LONG).show();
			}
			updateFavoriteButton(true);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.uc_act_detail_layout);
		// The order matters: extras come before initViews, which reads carId, and views come
		// before loadDetail, which toggles them.
		readIntentExtras();
		initViews();
		loadDetail();
	}

	/* OnItemClickListener interfaces */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The clicked position is not passed on; ImagesBrowseActivity receives the whole image
		// list under "data".
		Intent intent = new Intent(this, ImagesBrowseActivity.class);
		ArrayList carImageList = carDetail.getCarImageList();
		intent.putExtra("data", carImageList);
		startActivity(intent);
	}

	/* KeyEvent CallBack */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through closeAndFinish so that the detail task is cancelled too, and the key
		// event is consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			closeAndFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the call in onResume, so the analytics session for this screen is opened and
		// closed.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

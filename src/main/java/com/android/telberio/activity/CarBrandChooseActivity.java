/*
 * A brand and model picker that is started for a result with request code 888. At level 0 a single
 * choice ends the screen. At other levels, an entry of type 1 opens a further list fragment for
 * that entry's id, and any other type ends it. Each choice is pushed onto brandStack. The result
 * joins every stacked name with "##" and carries the last entry's picture and id, and callers
 * decode it with parseResult. The onDetached listener callback pops the last entry, keeping the
 * stack in step with the fragments.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.sellcars.CarBrandChooseFragment;
import com.android.telberio.sellcars.CarBrandSelectListener;
import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.util.AppLog;
import com.umeng.analytics.MobclickAgent;

import java.util.Stack;

public class CarBrandChooseActivity extends FragmentActivity implements
		OnClickListener, CarBrandSelectListener {

	private int level = 0;
	/**
	 * A raw Stack of CarBrandInfoData, ordered from the first choice to the deepest.
	 */
	private Stack brandStack = new Stack();

	/**
	 * The context is cast to Activity so that a result can be requested with code 888.
	 */
	public static void start(Context context, int level) {
		Intent intent = new Intent(context, CarBrandChooseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("level", level);
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 888);
	}

	/**
	 * @return String数组,[0]:车型名称，[1]:车型logo,[2]:车型id；
	 * **/
	public static String[] parseResult(int requestCode, int resultCode,
			Intent data) {
		// Returns null unless the result is OK, the code is 888 and data is present. The array
		// order is name, picture, id.
		if (resultCode == RESULT_OK && requestCode == 888 && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				AppLog.logError("CarBrandChooseActivity", "bundle is null");
				return null;
			} else {
				String brandId = bundle.getString("brandId");
				String brandName = bundle.getString("carNames");
				String brandPic = bundle.getString("picUrl");
				AppLog.logVerbose("CarBrandChooseActivity", "brandId:"
						+ brandId + "    brandName=" + brandName + "   brandPic="+ brandPic);
				return new String[] { brandName, brandPic, brandId };
			}
		} else {
			AppLog.logError("CarBrandChooseActivity", "requestCode:"
					+ requestCode + " resultCode:" + resultCode + " data:"
					+ data);
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_brand_choose);
		readLevel();
		initViews();
		// After recreation the fragment manager restores the fragments itself, and
		// onAttachFragment gives them this listener again.
		if (savedInstanceState == null) {
			showBrandList();
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof CarBrandChooseFragment) {
			((CarBrandChooseFragment) fragment).setListener(this);
		}
	}

	private void readLevel() {
		level = getIntent().getIntExtra("level", 0);
	}

	private void initViews() {
		findViewById(R.id.car_brand_choose_title_back).setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.car_brand_choose_title_name);
		Button clearButton = (Button) findViewById(R.id.car_brand_choose_title_clear);
		clearButton.setVisibility(View.GONE);
		titleView.setText(R.string.buy_car_choose_car_brand);
	}

	/**
	 * Level 0 asks for the root list with "-1". Other levels use the id of the top stacked entry,
	 * or "" if the stack is empty. The first fragment is added without a back-stack entry; later
	 * ones replace it and are pushed so back can return.
	 */
	private void showBrandList() {
		String brandId = "";
		if (level == 0) {
			brandId = "-1";
		} else if (brandStack.size() != 0) {
			CarBrandInfoData infoData = (CarBrandInfoData) brandStack.peek();
			brandId = infoData.getId();
		}

		CarBrandChooseFragment fragment = new CarBrandChooseFragment();
		Bundle bundle = new Bundle();
		bundle.putString("brandId", brandId);
		fragment.setArguments(bundle);
		fragment.setListener(this);
		if (brandStack.size() == 0) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.car_brand_choose_container, fragment)
					.commit();
		} else {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.car_brand_choose_container, fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		
	}

	/**
	 * Must run with a non-empty stack; it is only called right after a push. For example, a stack
	 * of A, B, C gives "A##B##C", with the picture and id taken from C.
	 */
	private void finishWithSelection() {
		String carNames = "";
		for (int i = 0; i < brandStack.size() - 1; i++) {
			CarBrandInfoData infoData = (CarBrandInfoData) brandStack.get(i);
			carNames += infoData.getName() + "##";
		}
		CarBrandInfoData infoData = (CarBrandInfoData) brandStack
				.get(brandStack.size() - 1);
		carNames += infoData.getName();

		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("carNames", carNames);
		CarBrandInfoData last = (CarBrandInfoData) brandStack.peek();
		bundle.putString("picUrl", last.getPic());
		bundle.putString("brandId", last.getId());
		data.putExtras(bundle);
		setResult(Activity.RESULT_OK, data);
		this.finish();
	}

	@Override
	public void onBrandSelected(CarBrandInfoData brand) {
		if (brand == null)
			return;

		brandStack.push(brand);
		if (level == 0) {
			finishWithSelection();
		} else {
			// Only type 1 entries lead to a deeper list; any other type ends the selection.
			if (brand.getType() == 1) {
				showBrandList();
			} else {
				finishWithSelection();
			}
		}
	}

	@Override
	public void onDetached() {
		if (brandStack != null && brandStack.size() != 0)
			brandStack.pop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_brand_choose_title_back:
			FragmentManager fragmentManager = getSupportFragmentManager();
			// Pops one nested list when there is one; otherwise the back button closes the screen
			// with no result set.
			int count = fragmentManager.getBackStackEntryCount();
			if (count > 0) {
				fragmentManager.popBackStack();
			} else {
				this.finish();
			}
			break;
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
}

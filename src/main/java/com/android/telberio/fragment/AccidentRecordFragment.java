/*
 * Edits an accident record held by the hosting EditRecordActivity. onAttach keeps the activity,
 * then onCreateView loads the record, the accident type options and the insurer names, and fills
 * and wires the views. The user switches between a detailed form and a free description, toggles
 * the disposal mode and the liability choice, picks type and insurer from list dialogs, and can
 * take a photo into the record's data folder. Edits flow out through separate listener classes
 * built with this fragment, which read its package-visible fields. After a photo is taken, a
 * sibling SceneForensicsFragment found by tag is asked to refresh its list.
 */
package com.android.telberio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.activity.EditRecordActivity;
import com.android.telberio.model.AccidentRecordData;
import com.android.telberio.model.InsuranceListProto.Insurance;
import com.android.telberio.model.InsuranceListProto.InsuranceList;
import com.android.telberio.util.MediaFileUtils;
import com.android.telberio.view.dialog.ListDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 事故登记编辑页
 *
 */
public class AccidentRecordFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Request code for the camera intent; onActivityResult ignores every other code.
	 */
	private static int captureRequestCode = 101;
	/**
	 * Set in onAttach, which runs before onCreateView, so loadData can read the record through it.
	 */
	EditRecordActivity activity;
	AccidentRecordData record;

	private RadioGroup typeGroup;
	View detailView;
	EditText descEdit;
	TextView typeView;
	TextView insuranceView;
	EditText licenseEdit;
	private String recordDataPath;
	private CheckBox checkBox;
	String[] typeOptions;
	String[] insuranceNames;
	RadioGroup optionGroup;
	private RadioGroup.OnCheckedChangeListener groupListener = new AccidentModeListener(
			this);

	private CompoundButton.OnCheckedChangeListener checkListener = new AccidentToggleListener(
			this);
	private TextWatcher textWatcher = new AccidentTextWatcher(this);
	EditText remarkEdit;
	private RadioGroup.OnCheckedChangeListener optionListener = new AccidentLiabilityListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.accident_record_detail,
				null);
		// loadData must run first, because bindViews reads record, and the pickers it wires use
		// the loaded arrays.
		loadData();
		bindViews(view);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (EditRecordActivity) activity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if (requestCode != captureRequestCode) {
			return;
		}

		try {
			android.support.v4.app.FragmentManager manager = getFragmentManager();
			String tag = getTag();
			// The part of the tag after its last colon is replaced by 0 to reach the first page's
			// fragment; for example, "a:b:2" becomes "a:b:0". Any failure, such as a null tag or
			// no fragment with that tag, is swallowed without a message.
			tag = tag.substring(0, tag.lastIndexOf(":") + 1) + "0";
			SceneForensicsFragment fragment = (SceneForensicsFragment) manager
					.findFragmentByTag(tag);
			fragment.refreshList();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_photo:
			takePhoto();
			break;
		case R.id.accident_type:
			showTypePicker();
			break;
		case R.id.accident_insurance:
			showInsurancePicker();
			break;
		default:
			break;
		}
	}

	void showTypePicker() {
		// The type dialog gets an empty title, unlike the insurer picker.
		ListDialog dialog = new ListDialog(activity, "", typeOptions);
		dialog.setOnItemClickListener(new AccidentSecondOptionListener(this, dialog));
		dialog.show();
	}

	/**
	 * 读取事故类型列表
	 * <p/>
	 * 读取保险公司列表
	 */
	private void loadData() {
		record = this.activity.getAccidentRecord();
		this.recordDataPath = record.getRecordDataPath();
		Resources resources = getResources();
		this.typeOptions = resources.getStringArray(R.array.accident_options);
		InputStream protoIs = null;
		try {
			// Parses a protobuf InsuranceList from the asset named insurance and keeps only each
			// entry's name, in list order. If reading fails, insuranceNames stays null.
			protoIs = this.activity.getAssets().open("insurance");
			List list = InsuranceList.parseFrom(protoIs)
					.getInsuranceList();
			int count = list.size();
			this.insuranceNames = new String[count];
			for (int i = 0; i < count; i++) {
				Insurance insurance = (Insurance) list.get(i);
				this.insuranceNames[i] = insurance.getName();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (protoIs != null) {
				try {
					protoIs.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private void bindViews(View view) {
		this.typeGroup = (RadioGroup) view.findViewById(R.id.type_group);

		detailView = view.findViewById(R.id.accident_detail);
		descEdit = (EditText) view.findViewById(R.id.accident_desc);

		typeView = (TextView) detailView.findViewById(R.id.accident_type);
		insuranceView = (TextView) detailView.findViewById(R.id.accident_insurance);
		licenseEdit = (EditText) detailView.findViewById(R.id.accident_license);
		this.checkBox = (CheckBox) this.detailView.findViewById(R.id.accident_mode_toggle);
		this.optionGroup = (RadioGroup) this.detailView.findViewById(R.id.accident_mode_options);
		this.remarkEdit = (EditText) this.detailView.findViewById(R.id.accident_remark);
		View addView = detailView.findViewById(R.id.add_photo);
		addView.setOnClickListener(this);
		typeView.setText(this.record.getScene());
		insuranceView.setText(this.record.getInsuranceCompany());
		licenseEdit.setText(this.record.getReportNumber());
		// State 1 checks the mode toggle, shows its hint and the liability options, and checks the
		// button matching the stored liability code. State 0 unchecks the toggle and hides the
		// options. Other values leave the toggle as inflated.
		int disposalState = this.record.getDisposalState();
		if (disposalState == 1) {
			this.checkBox.setChecked(true);
			Resources resources = this.activity.getResources();
			String text = resources.getString(R.string.accident_mode_hint);
			this.checkBox.setText(text);
			this.optionGroup.setVisibility(View.VISIBLE);
			int liability = this.record.getLiability();
			// Codes other than the three listed leave no liability button checked.
			switch (liability) {
				case 4097:
					this.optionGroup.check(R.id.full_responsibility);
					break;
				case 4098:
					this.optionGroup.check(R.id.no_responsibility);
					break;
				case 4099:
					this.optionGroup.check(R.id.half_responsibility);
					break;
			}
		} else if (disposalState == 0) {
			this.checkBox.setChecked(false);
			this.optionGroup.setVisibility(View.GONE);
		}
		// Listeners are attached only after the stored values are written, so filling the views
		// does not fire them as if the user had edited.
		this.checkBox.setOnCheckedChangeListener(this.checkListener);
		this.optionGroup.setOnCheckedChangeListener(this.optionListener);
		this.remarkEdit.setText(this.record.getMemo());
		typeView.setOnClickListener(this);
		insuranceView.setOnClickListener(this);
		this.remarkEdit.addTextChangedListener(this.textWatcher);
		licenseEdit.addTextChangedListener(this.textWatcher);
		// The description field is filled from the same memo as the remark field.
		descEdit.setText(this.record.getMemo());
		descEdit.addTextChangedListener(this.textWatcher);
		int mode = this.record.getDisposalState();
		// Any state other than 2 opens the detailed form; state 2 shows only the description.
		if (mode != 2) {
			this.typeGroup.check(R.id.detail_mode);
			this.detailView.setVisibility(View.VISIBLE);
			this.descEdit.setVisibility(View.GONE);
		} else {
			this.typeGroup.check(R.id.describe_mode);
			this.detailView.setVisibility(View.GONE);
			this.descEdit.setVisibility(View.VISIBLE);
		}
		this.typeGroup.setOnCheckedChangeListener(this.groupListener);
	}

	private void takePhoto() {
		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		int state = 1;
		Uri file = null;
		try {
			// If no storage location can be obtained, a toast is shown and the camera is not
			// started.
			file = MediaFileUtils.getMediaUri(this.recordDataPath, state);
		} catch (IOException e) {
			String text = this.activity.getResources().getString(R.string.error_sdcard_unavailable);
			(Toast.makeText(this.activity, text, Toast.LENGTH_SHORT)).show();
			return;
		}
		// The camera writes the image straight to this uri, so the result carries no image and
		// onActivityResult only triggers a refresh.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
		startActivityForResult(intent, captureRequestCode);
	}

	private void showInsurancePicker() {
		ListDialog dialog = new ListDialog(this.activity, getString(R.string.select_accident_insurance), this.insuranceNames);
		dialog.setOnItemClickListener(new AccidentFirstOptionListener(this, dialog));
		dialog.show();
	}
}

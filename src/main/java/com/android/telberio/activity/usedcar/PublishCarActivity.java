/*
 * Drives a single form for entering or viewing a used car listing and submitting it to a server.
 * loadIntent decides whether the screen edits an existing SellCarsModel or starts a new draft,
 * initViews builds one row per field, and fillForm copies the model into those rows. Row callbacks
 * such as onItemClick, onValueChanged and onActivityResult write the user's choices back into
 * carModel, set isDirty and recompute the completion percentage. submitPublish validates carModel
 * and uploads it on a background NetTask, whose callbacks drive the progress dialog and close the
 * screen on success.
 */
package com.android.telberio.activity.usedcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.activity.CityChooseActivity;
import com.android.telberio.database.UncommittedCarDao;
import com.android.telberio.model.SaleStatus;
import com.android.telberio.model.SellCarsModel;
import com.android.telberio.parser.PublishUsedCarResult;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.PublishCarRequest;
import com.android.telberio.net.request.UploadProgressListener;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.FormatChecker;
import com.android.telberio.view.dialog.DateWheelDialog;
import com.android.telberio.view.dialog.DownloadProgressDialog;
import com.android.telberio.view.dialog.ListDialog;
import com.android.telberio.view.dialog.MessageDialog;
import com.android.telberio.view.dialog.ReminderType;
import com.umeng.analytics.MobclickAgent;

/**
 * The activity is also the listener for its own rows, option dialogs, upload progress and network
 * task, so every callback lands here and works on the shared carModel.
 */
public class PublishCarActivity extends Activity implements View.OnClickListener,
        EditFieldListener, OptionClickListener, UploadProgressListener,
        NetTaskListener {
    private static final String TAG = "PublishCarActivity";

    /**
     * Error code the server result must carry for onSuccess to treat the publish as accepted; any
     * other code shows the server's tip or a generic error.
     */
    private static final int CODE_SUBMIT_SUCCESS = 0;

    /**
     * Request code for PhotoSelectionActivity; on return the photo badge and completion are
     * refreshed whatever the result code.
     */
    private static final int CHOOSE_PHOTO_CODE = 1;

    /**
     * Request code matched in onActivityResult for the brand chooser result.
     */
    private static final int TO_BRAND_CHOOSE_REQUEST_CODE = 1001;

    /**
     * Request code matched in onActivityResult for the city chooser result, which must hold
     * exactly two strings.
     */
    private static final int TO_CITY_CHOOSE_REQUEST_CODE = 1003;

    // option list types for showOptionDialog
    private static final int OWNER_OPTIONS = 1;
    private static final int TRANSFER_OPTIONS = 2;
    private static final int USAGE_OPTIONS = 3;
    private static final int FUEL_OPTIONS = 4;
    private static final int GEARBOX_OPTIONS = 5;
    private static final int EMISSION_OPTIONS = 6;

    /**
     * Row identifiers passed to each OptionItem or EditFieldItem and handed back through
     * onItemClick and onValueChanged. They are a separate set from the *_OPTIONS values above even
     * where numbers coincide, for example TRANSFER_OPTIONS and TRANSFER_FIELD are both 2.
     */
    private static final int OWNER_COUNT_FIELD = 6;
    private static final int TRANSFER_FIELD = 2;
    private static final int USAGE_FIELD = 13;
    private static final int GEARBOX_FIELD = 14;
    private static final int EMISSION_FIELD = 15;
    private static final int FUEL_FIELD = 16;

    /**
     * Date rows: each opens a DateWheelDialog in showDatePicker, seeded with the matching date
     * already stored in carModel.
     */
    private static final int FIRST_REG_FIELD = 9;
    private static final int VEHICLE_TAX_FIELD = 10;
    private static final int NEXT_CHECK_FIELD = 11;
    private static final int TRAFFIC_INS_FIELD = 12;

    /**
     * Rows opened through another activity (brand, city) or edited as free text (mileage, price,
     * plate, VIN, contact, remark).
     */
    private static final int BRAND_FIELD = 1;
    private static final int MILEAGE_FIELD = 3;
    private static final int PRICE_FIELD = 4;
    private static final int CITY_FIELD = 5;
    private static final int PLATE_FIELD = 7;
    private static final int VIN_FIELD = 8;
    private static final int CONTACT_FIELD = 17;
    private static final int REMARK_FIELD = 18;

    private OptionItem brandField;
    private OptionItem cityField;
    OptionItem transferField;
    private EditFieldItem mileageField;
    private EditFieldItem priceField;
    OptionItem usageField;
    OptionItem emissionField;
    OptionItem gearboxField;
    OptionItem colorField;
    private EditFieldItem contactField;
    OptionItem ownerCountField;
    private EditFieldItem remarkField;

    private EditFieldItem plateField;
    private EditFieldItem vinField;
    OptionItem firstRegField;
    OptionItem trafficInsField;
    OptionItem vehicleTaxField;
    OptionItem nextCheckField;

    /**
     * The model being edited; every row reads from it in fillForm and writes back to it, and it is
     * what validateForm checks and submitPublish uploads.
     */
    SellCarsModel carModel;

    private TextView photoCountView;
    private TextView completionView;

    private Button submitButton;

    /**
     * Overwritten by loadIntent, which defaults to false when the intent has no "isEdit" extra, so
     * an intent without the extra opens the read-only layout.
     */
    private boolean isEdit = true;

    private String[] ownerOptions = null;
    private String[] transferOptions = null;
    String[] fuelOptions = null;
    private String[] gearboxOptions = null;
    String[] emissionOptions = null;
    private String[] usageOptions = null;

    /**
     * True when the intent carried no model or one with an empty id; it skips fillForm on create
     * and decides whether a reset leaves the form clean.
     */
    private boolean isNewDraft = false;

    /**
     * Set whenever the user changes a value; handleBack uses it to decide whether to ask before
     * leaving.
     */
    boolean isDirty = false;

    /**
     * Checked at the top of submitPublish so a second tap while the flag is set returns without
     * starting another upload.
     */
    private boolean isSubmitting = false;

    /**
     * The running publish task; its id 1 is what onSuccess checks before reading the result.
     */
    private NetTask publishTask;

    /**
     * Upload progress dialog created per submit; onFailure and onSuccess dismiss it and set it
     * back to null, and onProgress skips updates while it is null.
     */
    private DownloadProgressDialog progressDialog;

    /**
     * Reads the model and mode from the launching intent. A missing model or one with an empty id
     * is replaced by a fresh SellCarsModel and marked as a new draft.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        carModel = (SellCarsModel) intent.getSerializableExtra("data");
        isEdit = intent.getBooleanExtra("isEdit", false);
        if (carModel == null || TextUtils.isEmpty(carModel.getId())) {
            carModel = new SellCarsModel();
            isNewDraft = true;
        }
    }

    /**
     * Builds the title bar and the field rows in display order, each followed by a one-pixel
     * separator, then wires them for either editing or read-only viewing depending on isEdit.
     */
    private void initViews() {
        ImageButton backButton = (ImageButton) findViewById(R.id.action_back_id);
        TextView titleView = (TextView) findViewById(R.id.title_id);
        Button resetButton = (Button) findViewById(R.id.action_right);

        backButton.setOnClickListener(this);
        titleView.setText(R.string.car_publish);
        resetButton.setText(R.string.reset);
        resetButton.setOnClickListener(this);

        LinearLayout fieldContainer = (LinearLayout) findViewById(R.id.field_container);
        brandField = new OptionItem(this, R.string.brand_field, BRAND_FIELD);
        addFieldRow(fieldContainer, brandField.getView());
        transferField = new OptionItem(this, R.string.transfer_field,
                TRANSFER_FIELD);
        addFieldRow(fieldContainer, transferField.getView());
        mileageField = new EditFieldItem(this, R.string.mileage_field,
                MILEAGE_FIELD, InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addFieldRow(fieldContainer, mileageField.getView());
        priceField = new EditFieldItem(this, R.string.price_field,
                PRICE_FIELD, InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addFieldRow(fieldContainer, priceField.getView());
        cityField = new OptionItem(this, R.string.city_label, CITY_FIELD);
        addFieldRow(fieldContainer, cityField.getView());
        ownerCountField = new OptionItem(this, R.string.owner_count_field,
                OWNER_COUNT_FIELD);
        addFieldRow(fieldContainer, ownerCountField.getView());
        plateField = new EditFieldItem(this, R.string.plate_field, PLATE_FIELD,
                InputType.TYPE_CLASS_TEXT);
        addFieldRow(fieldContainer, plateField.getView());
        vinField = new EditFieldItem(this, R.string.vin_field, VIN_FIELD,
                InputType.TYPE_CLASS_TEXT);
        addFieldRow(fieldContainer, vinField.getView());
        firstRegField = new OptionItem(this, R.string.first_reg_field,
                FIRST_REG_FIELD);
        addFieldRow(fieldContainer, firstRegField.getView());
        vehicleTaxField = new OptionItem(this, R.string.vehicle_tax_field,
                VEHICLE_TAX_FIELD);
        addFieldRow(fieldContainer, vehicleTaxField.getView());
        nextCheckField = new OptionItem(this, R.string.next_checkdate_field,
                NEXT_CHECK_FIELD);
        addFieldRow(fieldContainer, nextCheckField.getView());
        trafficInsField = new OptionItem(this, R.string.traffic_ins_field,
                TRAFFIC_INS_FIELD);
        addFieldRow(fieldContainer, trafficInsField.getView());
        usageField = new OptionItem(this, R.string.usage_field, USAGE_FIELD);
        addFieldRow(fieldContainer, usageField.getView());
        gearboxField = new OptionItem(this, R.string.gearbox_field,
                GEARBOX_FIELD);
        addFieldRow(fieldContainer, gearboxField.getView());
        emissionField = new OptionItem(this, R.string.emission_field,
                EMISSION_FIELD);
        addFieldRow(fieldContainer, emissionField.getView());
        // colorField is created with the FUEL_FIELD id, so its taps reach the FUEL_FIELD case in
        // onItemClick, which shows fuelOptions.
        colorField = new OptionItem(this, R.string.color_field, FUEL_FIELD);
        addFieldRow(fieldContainer, colorField.getView());
        contactField = new EditFieldItem(this, R.string.contact_field,
                CONTACT_FIELD, InputType.TYPE_CLASS_NUMBER);
        addFieldRow(fieldContainer, contactField.getView());
        remarkField = new EditFieldItem(this, R.string.remark_field,
                REMARK_FIELD, InputType.TYPE_CLASS_TEXT);
        addFieldRow(fieldContainer, remarkField.getView());

        LinearLayout photoRow = (LinearLayout) findViewById(R.id.photo_row_id);
        photoCountView = (TextView) findViewById(R.id.photo_count_id);
        // The photo count badge starts hidden; fillForm and refreshPhotoCount show it only when at
        // least one image exists.
        photoCountView.setVisibility(View.GONE);

        completionView = (TextView) findViewById(R.id.completion_id);
        submitButton = (Button) findViewById(R.id.submit_id);

        // The remark row is made multi-line in both modes.
        remarkField.setSingleLine(false);

        // In edit mode option rows hide their icon and report taps to onItemClick, and text rows
        // report changes to onValueChanged; mileage and price get a DecimalInputWatcher instead of
        // a value listener.
        if (isEdit) {
            brandField.hideIcon();
            brandField.setClickListener(this);
            transferField.hideIcon();
            transferField.setClickListener(this);

            mileageField.setHint(R.string.mileage_hint);
            mileageField.getEditText().addTextChangedListener(
                    new DecimalInputWatcher(this, MILEAGE_FIELD, mileageField
                            .getEditText(), 4, 2));

            priceField.setHint(R.string.price_hint);
            priceField.getEditText().addTextChangedListener(
                    new DecimalInputWatcher(this, PRICE_FIELD, priceField
                            .getEditText(), 2, 2));

            cityField.hideIcon();
            cityField.setClickListener(this);

            ownerCountField.hideIcon();
            ownerCountField.setClickListener(this);

            plateField.setHint(R.string.plate_hint);
            plateField.setValueListener(this);
            vinField.setHint(R.string.vin_hint);
            vinField.setValueListener(this);

            firstRegField.hideIcon();
            firstRegField.setClickListener(this);

            vehicleTaxField.hideIcon();
            vehicleTaxField.setClickListener(this);

            nextCheckField.hideIcon();
            nextCheckField.setClickListener(this);

            trafficInsField.hideIcon();
            trafficInsField.setClickListener(this);

            usageField.hideIcon();
            usageField.setClickListener(this);

            gearboxField.hideIcon();
            gearboxField.setClickListener(this);

            emissionField.hideIcon();
            emissionField.setClickListener(this);

            colorField.hideIcon();
            colorField.setClickListener(this);

            contactField.setHint(R.string.contact_hint);
            contactField.setValueListener(this);

            remarkField.setHint(R.string.remark_hint);
            remarkField.setValueListener(this);

            submitButton.setOnClickListener(this);
        } else {
            // Read-only mode: option rows show their default hint and get no click listener, text
            // inputs are disabled, and both submit and reset are hidden, so the form cannot be
            // changed or sent.
            brandField.setDefaultHint();
            transferField.setDefaultHint();
            cityField.setDefaultHint();
            ownerCountField.setDefaultHint();
            firstRegField.setDefaultHint();
            vehicleTaxField.setDefaultHint();
            nextCheckField.setDefaultHint();
            trafficInsField.setDefaultHint();
            usageField.setDefaultHint();
            gearboxField.setDefaultHint();
            emissionField.setDefaultHint();
            colorField.setDefaultHint();

            mileageField.getEditText().setEnabled(false);
            priceField.getEditText().setEnabled(false);

            plateField.getEditText().setEnabled(false);
            vinField.getEditText().setEnabled(false);

            contactField.getEditText().setEnabled(false);
            remarkField.getEditText().setEnabled(false);

            submitButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.GONE);
        }
        // The photo row stays clickable in both modes; onClick passes isEdit on to
        // PhotoSelectionActivity.
        photoRow.setOnClickListener(this);
    }

    /**
     * Appends a row and then a separator, so every row, including the last, is followed by a line.
     */
    private void addFieldRow(LinearLayout container, View view) {
        container.addView(view);
        View line = createSeparator();
        container.addView(line);
    }

    private View createSeparator() {
        return getLayoutInflater().inflate(R.layout.line_1px, null);
    }

    /**
     * Loads the label arrays that map stored indexes to text. onCreate runs it before fillForm or
     * updateCompletion, because the get*Name helpers index these arrays and would hit a null array
     * otherwise.
     */
    private void initOptionArrays() {
        // Ten owner labels, so valid owner indexes are 0 to 9, matching the bounds in
        // getOwnerName.
        ownerOptions = new String[] { getString(R.string.owner_1),
                getString(R.string.owner_2), getString(R.string.owner_3),
                getString(R.string.owner_4), getString(R.string.owner_5),
                getString(R.string.owner_6), getString(R.string.owner_7),
                getString(R.string.owner_8), getString(R.string.owner_9),
                getString(R.string.owner_10), };
        transferOptions = new String[] { getString(R.string.transfer_yes),
                getString(R.string.transfer_no) };
        usageOptions = new String[] { getString(R.string.government),
                getString(R.string.enterprises),
                getString(R.string.individual) };
        // fuelOptions is filled from the car_colors array and is the list shown for the FUEL_FIELD
        // row.
        fuelOptions = getResources().getStringArray(R.array.car_colors);
        gearboxOptions = getResources().getStringArray(R.array.car_gearboxes);
        emissionOptions = getResources().getStringArray(R.array.car_output_volumes);
    }

    /**
     * Copies every carModel value into its row, turning stored indexes into labels through the
     * get*Name helpers, then updates the photo badge and completion. A null label leaves that
     * row's text empty.
     */
    private void fillForm() {
        brandField.getValueView().setText(carModel.getBrandName());
        transferField.getValueView().setText(getTransferName(carModel.getIncludeTransfer()));
        mileageField.getEditText().setText(carModel.getMileage());
        priceField.getEditText().setText(carModel.getPrePrice());
        cityField.getValueView().setText(carModel.getCityName());
        ownerCountField.getValueView().setText(
                getOwnerName(carModel.getOwnerCount()));
        plateField.getEditText().setText(carModel.getPlateNumber());
        vinField.getEditText().setText(carModel.getVin());
        firstRegField.getValueView().setText(carModel.getRegDate());
        // Any of the three reminder dates whose text contains "1970" is replaced in the model
        // itself by the null_date_time string before display, so the replacement also counts as
        // filled in completion and validation.
        if(null != carModel.getUseRange() && carModel.getUseRange().contains("1970")){
            carModel.setUseRange(getString(R.string.null_date_time));
        }
        if(null != carModel.getAnnualExamination() && carModel.getAnnualExamination().contains("1970")){
            carModel.setAnnualExamination(getString(R.string.null_date_time));
        }
        if(null != carModel.getVehicleInsurance() && carModel.getVehicleInsurance().contains("1970")){
            carModel.setVehicleInsurance(getString(R.string.null_date_time));
        }
        vehicleTaxField.getValueView().setText(carModel.getUseRange());
        nextCheckField.getValueView().setText(carModel.getAnnualExamination());
        trafficInsField.getValueView().setText(carModel.getVehicleInsurance());
        usageField.getValueView().setText(
                getUsageName(carModel.getUsage()));
        gearboxField.getValueView().setText(
                getGearboxName(carModel.getGearbox()));
        emissionField.getValueView().setText(carModel.getOutputVolume());
        colorField.getValueView().setText(carModel.getColor());
        contactField.getEditText().setText(carModel.getPhone());
        remarkField.getEditText().setText(carModel.getOwnerDes());
        // Same badge logic as refreshPhotoCount: hidden at zero, otherwise showing the count.
        int photoCount = getPhotoCount();
        if (photoCount == 0) {
            photoCountView.setVisibility(View.GONE);
        } else {
            photoCountView.setVisibility(View.VISIBLE);
            photoCountView.setText(String.valueOf(photoCount));
        }
        updateCompletion();
    }

    /**
     * Maps a 0-based owner index to its label; for example 0 gives the first label and 9 the
     * tenth, while -1 or 10 give null, which validation and completion treat as unset.
     */
    final String getOwnerName(int index) {
        if (index < 0 || index > 9)
            return null;
        return ownerOptions[index];
    }

    /**
     * Transfer is stored as 0 or 1 and maps to transferOptions[0] or [1]; any other value gives
     * null and counts as unset.
     */
    final String getTransferName(int index) {
        if (index < 0 || index > 1)
            return null;
        return transferOptions[index];
    }

    final String getUsageName(int index) {
        // Stored usage values are 1-based, so they are shifted down before
        // indexing. For example, 1 gives usageOptions[0] and 3 gives usageOptions[2], while 0 or 4
        // give null, which both validation and completion treat as unset.
        index--;
        if (index < 0 || index > 2)
            return null;
        return usageOptions[index];
    }

    /**
     * Gearbox values are 1-based like usage: 1 manual, 2 automatic; others give null (unset).
     */
    final String getGearboxName(int index) {
        if (index < 1 || index > gearboxOptions.length)
            return null;
        return gearboxOptions[index - 1];
    }

    /**
     * Recomputes the completion percentage shown for the form.
     */
    final void updateCompletion() {
        // Each of the fifteen main fields adds 5 and each of color, phone and remark adds 3, so a
        // full form scores 75 + 9 = 84 before photos. No upper cap is applied here.
        int percent = 0;
        if (!TextUtils.isEmpty(carModel.getBrandName()))
            percent += 5;
        if (!TextUtils.isEmpty(getTransferName(carModel.getIncludeTransfer())))
            percent += 5;
        if (!TextUtils.isEmpty(carModel.getMileage()))
            percent += 5;
        if (!TextUtils.isEmpty(carModel.getPrePrice()))
            percent += 5;
        if (!TextUtils.isEmpty(carModel.getCityName()))
            percent += 5;
        if (!TextUtils.isEmpty(getOwnerName(carModel.getOwnerCount())))
            percent += 5;
        if (!TextUtils.isEmpty(carModel.getPlateNumber()))
            percent += 5;
        if (!TextUtils.isEmpty(carModel.getVin()))
            percent += 5;
        if (!TextUtils.isEmpty(carModel.getRegDate()))
            percent += 5;
        if (!TextUtils.isEmpty(carModel.getUseRange()))
            percent += 5;
        if (!TextUtils.isEmpty(carModel.getAnnualExamination()))
            percent += 5;
        if (!TextUtils.isEmpty(carModel.getVehicleInsurance()))
            percent += 5;
        // These three count when they are set, using the same checks as validateForm.
        if (!TextUtils.isEmpty(getUsageName(carModel.getUsage())))
            percent += 5;
        if (!TextUtils.isEmpty(getGearboxName(carModel.getGearbox())))
            percent += 5;
        if (!TextUtils.isEmpty(carModel.getOutputVolume()))
            percent += 5;
        if (!TextUtils.isEmpty(carModel.getColor()))
            percent += 3;
        if (!TextUtils.isEmpty(carModel.getPhone()))
            percent += 3;
        if (!TextUtils.isEmpty(carModel.getOwnerDes()))
            percent += 3;
        // Each photo adds 4 points; for example a full form with 4 photos reaches 84 + 16 = 100%.
        percent += getPhotoCount() * 4;
        completionView.setText(new StringBuilder().append(percent).append("%")
                .toString());
    }

    /**
     * Photos are counted by car id, so the id must stay the same across a reset for the count to
     * stay tied to this listing.
     */
    private int getPhotoCount() {
        return PhotoSelectionActivity.countImages(carModel.getId());
    }

    /**
     * Updates only the badge; callers that also need the percentage call updateCompletion after
     * it, as the CHOOSE_PHOTO_CODE branch does.
     */
    private void refreshPhotoCount() {
        int photoCount = getPhotoCount();
        if (photoCount == 0) {
            photoCountView.setVisibility(View.GONE);
        } else {
            photoCountView.setVisibility(View.VISIBLE);
            photoCountView.setText(String.valueOf(photoCount));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by request code only; each branch relies on its parseResult helper
        // returning null when there is nothing to apply.
        switch (requestCode) {
        case TO_BRAND_CHOOSE_REQUEST_CODE:
            SparseArray<String> result = UsedCarChooseActivity.parseResult(requestCode,
                    resultCode, data);
            if (result != null) {
                String carID = result.get(0);
                String carInfo = result.get(1);
                // The brand result arrives as [id, "##"-joined info]. For id "-2" the name is the
                // typed brand and model; its gearbox and output volume come from the form's own
                // rows.
                String[] carInfoSplit = carInfo.split("##");
                carModel.setBrandId(carID);
                String carName = "";
                // For "a##b##c" with an id other than "-2" the name becomes "b c", the second part
                // plus the last part; with id "-2" it is just "a".
                if (carID != null && carID.equals("-2")) {
                    carName = carInfoSplit[0];
                } else if (carID != null) {
                    carName = carInfoSplit[1] + " "
                            + carInfoSplit[carInfoSplit.length - 1];
                }
                carModel.setBrandName(carName);
                brandField.getValueView().setText(carName);
                updateCompletion();
                isDirty = true;
            }
            break;
        case TO_CITY_CHOOSE_REQUEST_CODE:
            String[] cityResult = CityChooseActivity.parseResult(requestCode,
                    resultCode, data);
            // The city result must be exactly [name, code]; any other length leaves the current
            // city untouched.
            if (cityResult != null && cityResult.length == 2) {
                carModel.setCityName(cityResult[0]);
                carModel.setCityCode(cityResult[1]);
                cityField.getValueView().setText(cityResult[0]);
                isDirty = true;
                updateCompletion();
                isDirty = true;
            }
            break;
        // The photo screen may have added or removed images, so the form is marked dirty and both
        // the badge and completion are recomputed.
        case CHOOSE_PHOTO_CODE:
            isDirty = true;
            refreshPhotoCount();
            updateCompletion();
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches the title bar buttons, the photo row and the submit button; field row taps
        // arrive through onItemClick instead.
        switch (view.getId()) {
        case R.id.action_back_id:
            handleBack();
            break;
        case R.id.photo_row_id:
            Intent intent = new Intent(this, PhotoSelectionActivity.class);
            intent.putExtra("ID", carModel.getId());
            intent.putExtra("isEdit", isEdit);
            startActivityForResult(intent, CHOOSE_PHOTO_CODE);
            break;
        case R.id.action_right:
            resetDraft();
            break;
        case R.id.submit_id:
            submitPublish();
            break;
        default:
            break;
        }
    }

    /**
     * Replaces the model with an empty one and deletes the draft's stored images, keeping the same
     * id so photos and later uploads stay tied to this listing.
     */
    private void resetDraft() {
        String carId = carModel.getId();
        carModel = null;
        carModel = new SellCarsModel();
        carModel.setId(carId);
        PhotoSelectionActivity.clearImageDir(carModel.getId());
        fillForm();
        // Resetting a brand-new draft returns it to its starting state, so leaving needs no
        // confirmation; resetting an existing listing changes it, so it counts as dirty.
        if (isNewDraft)
            isDirty = false;
        else
            isDirty = true;
    }

    /**
     * Asks whether to leave with unsaved changes; the confirm and cancel actions are handled by
     * PublishSubmitListener and PublishCancelListener.
     */
    private void showExitConfirm() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.showTitle(R.string.tips)
                .setMessageResource(R.string.second_hand_car_warning)
                .setPositiveButton(getString(R.string.confirm),
                        new PublishSubmitListener(this, dialog)).setNegativeButton(
                getString(R.string.cancel),
                new PublishCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Validates, opens a non-cancellable progress dialog and starts the upload. Validation
     * failures show a toast and return before any dialog or task exists.
     */
    private void submitPublish() {
        if (isSubmitting)
            return;
        if (!validateForm())
            return;
        isSubmitting = true;

        progressDialog = new DownloadProgressDialog(this);
        // The dialog cannot be cancelled. It is dismissed only by onFailure or onSuccess.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The request is built from carModel.copy() rather than carModel itself, and reports
        // progress back to onProgress through setUploadListener.
        PublishCarRequest request = new PublishCarRequest(carModel.copy());
        request.setUploadListener(this);
        // Task id 1 is what onSuccess matches before treating the result as a publish response.
        publishTask = new NetTask(this, request, 1);
        publishTask.setListener(this);
        // The upload runs on its own thread. Its outcome comes back through onProgress, onFailure
        // and onSuccess.
        new Thread(publishTask).start();

        isSubmitting = false;
    }

    /**
     * Checks required fields in display order and toasts only the first problem found; color,
     * contact and remark are not required. It also requires a well-formed VIN and at least one
     * stored photo.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(carModel.getBrandName())) {
            Toast.makeText(this, R.string.brand_error, Toast.LENGTH_LONG)
                    .show();
        } else if (TextUtils.isEmpty(getTransferName(carModel.getIncludeTransfer()))) {
            Toast.makeText(this, R.string.transfer_error, Toast.LENGTH_LONG)
                    .show();
        } else if (TextUtils.isEmpty(carModel.getMileage())) {
            Toast.makeText(this, R.string.mileage_hint, Toast.LENGTH_LONG)
                    .show();
        } else if (TextUtils.isEmpty(carModel.getPrePrice())) {
            Toast.makeText(this, R.string.price_hint, Toast.LENGTH_LONG)
                    .show();
        } else if (TextUtils.isEmpty(carModel.getCityName())) {
            Toast.makeText(this, R.string.city_error, Toast.LENGTH_LONG)
                    .show();
        } else if (TextUtils.isEmpty(getOwnerName(carModel.getOwnerCount()))) {
            Toast.makeText(this, R.string.owner_count_error, Toast.LENGTH_LONG)
                    .show();
        } else if (TextUtils.isEmpty(carModel.getPlateNumber())) {
            Toast.makeText(this, R.string.plate_hint, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(carModel.getVin())) {
            Toast.makeText(this, R.string.vin_hint, Toast.LENGTH_LONG).show();
        } else if (!FormatChecker.isValidVin(carModel.getVin())) {
            Toast.makeText(this, R.string.vin_format_error, Toast.LENGTH_LONG)
                .show();
        } else if (TextUtils.isEmpty(carModel.getRegDate())) {
            Toast.makeText(this, R.string.first_reg_error, Toast.LENGTH_LONG)
                    .show();
        } else if (TextUtils.isEmpty(carModel.getUseRange())) {
            Toast.makeText(this, R.string.vehicle_tax_error, Toast.LENGTH_LONG)
                    .show();
        } else if (TextUtils.isEmpty(carModel.getAnnualExamination())) {
            Toast.makeText(this, R.string.next_checkdate_error,
                    Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(carModel.getVehicleInsurance())) {
            Toast.makeText(this, R.string.traffic_ins_error, Toast.LENGTH_LONG)
                    .show();
        } else if (TextUtils.isEmpty(getUsageName(carModel.getUsage()))) {
            Toast.makeText(this, R.string.usage_error, Toast.LENGTH_LONG)
                    .show();
        } else if (TextUtils.isEmpty(getGearboxName(carModel.getGearbox()))) {
            Toast.makeText(this, R.string.gearbox_error, Toast.LENGTH_LONG)
                    .show();
        } else if (TextUtils.isEmpty(carModel.getOutputVolume())) {
            Toast.makeText(this, R.string.emission_error, Toast.LENGTH_LONG)
                    .show();
        } else if (!PhotoSelectionActivity.hasPhoto(carModel.getId())) {
            Toast.makeText(this, R.string.photo_error, Toast.LENGTH_LONG)
                    .show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Leaves straight away unless the form is editable and dirty. Even then it skips the
     * confirmation when the brand row is empty.
     */
    private void handleBack() {
        if (isDirty && isEdit) {
            if (TextUtils.isEmpty(brandField.getValueView().getText())) {
                finish();
            } else {
                showExitConfirm();
            }
        } else {
            finish();
        }
    }

    /**
     * Shows the option list chosen by type; the selection is handled by PublishItemClickListener
     * using the field id to know which row to update.
     */
    private void showOptionDialog(int type, int field) {
        String[] optionsItems = getOptionsFor(type);
        ListDialog dialog = new ListDialog(this, getString(R.string.choose__label), optionsItems);
        PublishItemClickListener listener = new PublishItemClickListener(
                this, field, dialog);
        dialog.setOnItemClickListener(listener);
        dialog.show();
    }

    /**
     * Returns the label array for an option type, or null for an unknown type.
     */
    private String[] getOptionsFor(int type) {
        String[] optionsItems = null;
        switch (type) {
        case TRANSFER_OPTIONS:
            optionsItems = transferOptions;
            break;
        case OWNER_OPTIONS:
            optionsItems = ownerOptions;
            break;
        case FUEL_OPTIONS:
            optionsItems = fuelOptions;
            break;
        case USAGE_OPTIONS:
            optionsItems = usageOptions;
            break;
        case GEARBOX_OPTIONS:
            optionsItems = gearboxOptions;
            break;
        case EMISSION_OPTIONS:
            optionsItems = emissionOptions;
            break;
        default:
            break;
        }
        return optionsItems;
    }

    /**
     * Routes a row tap by field id: brand and city open chooser activities, the four date rows
     * open a date wheel, and the rest open an option list.
     */
    @Override
    public void onItemClick(TextView textView, int field) {
        switch (field) {
        case BRAND_FIELD:
            UsedCarChooseActivity.launch(this, 1);
            break;
        case CITY_FIELD:
            CityChooseActivity.start(this, carModel.getCityName());
            break;
        case TRANSFER_FIELD:
            showOptionDialog(TRANSFER_OPTIONS, TRANSFER_FIELD);
            break;
        case OWNER_COUNT_FIELD:
            showOptionDialog(OWNER_OPTIONS, OWNER_COUNT_FIELD);
            break;
        case FIRST_REG_FIELD:
            showDatePicker(FIRST_REG_FIELD);
            break;
        case VEHICLE_TAX_FIELD:
            showDatePicker(VEHICLE_TAX_FIELD);
            break;
        case NEXT_CHECK_FIELD:
            showDatePicker(NEXT_CHECK_FIELD);
            break;
        case TRAFFIC_INS_FIELD:
            showDatePicker(TRAFFIC_INS_FIELD);
            break;
        case USAGE_FIELD:
            showOptionDialog(USAGE_OPTIONS, USAGE_FIELD);
            break;
        case GEARBOX_FIELD:
            showOptionDialog(GEARBOX_OPTIONS, GEARBOX_FIELD);
            break;
        case EMISSION_FIELD:
            showOptionDialog(EMISSION_OPTIONS, EMISSION_FIELD);
            break;
        case FUEL_FIELD:
            showOptionDialog(FUEL_OPTIONS, FUEL_FIELD);
            break;
        default:
            break;
        }
    }

    /**
     * Picks the reminder type and the current stored date for the row; for an unknown field the
     * type stays null and the default date stays empty.
     */
    private void showDatePicker(int field) {
        ReminderType type = null;
        String defaultDate = "";
        switch (field) {
        case FIRST_REG_FIELD:
            type = ReminderType.FIRST_REG;
            defaultDate = carModel.getRegDate();
            break;
        case VEHICLE_TAX_FIELD:
            type = ReminderType.VEHICLE_TAX;
            defaultDate = carModel.getUseRange();
            break;
        case NEXT_CHECK_FIELD:
            type = ReminderType.NEXT_CHECK;
            defaultDate = carModel.getAnnualExamination();
            break;
        case TRAFFIC_INS_FIELD:
            type = ReminderType.TRAFFIC_INS;
            defaultDate = carModel.getVehicleInsurance();
            break;
        default:
            break;
        }
        // The chosen date comes back through PublishOptionConfirmListener, which is given the
        // field id to know which value to set.
        DateWheelDialog dialog = new DateWheelDialog(this, type, defaultDate);
        PublishOptionConfirmListener listener = new PublishOptionConfirmListener(
                this, dialog, field);
        dialog.setConfirmListener(listener);
        dialog.show();
    }

    @Override
    public void onCancel(int taskID) {
    }

    /**
     * Reports a failed upload and closes the progress dialog so the user can try again.
     */
    @Override
    public void onFailure(int taskId) {
        Toast.makeText(this, R.string.submit_error, Toast.LENGTH_LONG).show();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Handles only task id 1. A non-zero error code shows the server tip if there is one,
     * otherwise a generic message, and keeps the screen open.
     */
    @Override
    public void onSuccess(int taskID, BaseNetEngine engine) {
        if (taskID == 1) {
            PublishUsedCarResult result = (PublishUsedCarResult) engine
                    .getResultData();
            AppLog.logVerbose(TAG, "resultCode=" + result.getErrorCode());
            AppLog.logVerbose(TAG, "resulttip=" + result.getErrorTip());
            if (result.getErrorCode() != CODE_SUBMIT_SUCCESS) {
                if (TextUtils.isEmpty(result.getErrorTip()))
                    Toast.makeText(this, R.string.submit_error,
                            Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(this, result.getErrorTip(), Toast.LENGTH_LONG).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } else {
                Toast.makeText(this, R.string.submit_success, Toast.LENGTH_LONG).show();
                // On success the stored images are passed to renameImageDir with the server car id
                // and the local id.
                PhotoSelectionActivity.renameImageDir(result.getCarId(), carModel.getId());
                // A listing still in UNCOMMITTED status is removed from the local draft store once
                // the server has accepted it.
                if (carModel.getStatus() == SaleStatus.UNCOMMITTED) {
                    UncommittedCarDao.deleteCar(this, carModel.getId());
                }
                // RESULT_OK is set before finish so the calling screen can tell that a publish
                // went through.
                setResult(RESULT_OK);
                
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                finish();
            }
        }
    }

    /**
     * Stores typed text for plate, VIN, contact and remark, marking the form dirty only when the
     * text differs from the stored value. Completion is recomputed on every call.
     */
    @Override
    public void onValueChanged(int field, String text) {
        switch (field) {
        case MILEAGE_FIELD:
            break;
        case PRICE_FIELD:
            break;
        case PLATE_FIELD:
            // A null stored value is turned into "" first so equals can run, and so empty input
            // over an unset value does not count as a change.
            if (carModel.getPlateNumber() == null)
                carModel.setPlateNumber("");
            if (!text.equals(carModel.getPlateNumber())) {
                isDirty = true;
                carModel.setPlateNumber(text);
            }
            break;
        case VIN_FIELD:
            if (carModel.getVin() == null)
                carModel.setVin("");
            if (!text.equals(carModel.getVin())) {
                isDirty = true;
                carModel.setVin(text);
            }
            break;
        case CONTACT_FIELD:
            if (carModel.getPhone() == null)
                carModel.setPhone("");
            if (!text.equals(carModel.getPhone())) {
                isDirty = true;
                carModel.setPhone(text);
            }
            break;
        case REMARK_FIELD:
            if (carModel.getOwnerDes() == null)
                carModel.setOwnerDes("");
            if (!text.equals(carModel.getOwnerDes())) {
                isDirty = true;
                carModel.setOwnerDes(text);
            }
            break;
        default:
            break;
        }
        // Runs for every field, including mileage and price, whose cases store nothing here.
        updateCompletion();
        AppLog.logVerbose(TAG, "alferTextChanged  text = " + text
                + " isChanged=" + isDirty);
    }

    /**
     * Progress can arrive after the dialog has been dismissed and set to null, hence the null
     * check.
     */
    @Override
    public void onProgress(int progress) {
        AppLog.logVerbose(TAG, "percent = " + progress);
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * The order matters: the model must be loaded before the rows are built, and the option arrays
     * must exist before fillForm or updateCompletion turns indexes into labels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_publish_layout);
        loadIntent();
        initViews();
        initOptionArrays();
        // A new draft has nothing to show, so only the percentage is computed, which gives 0%
        // unless photos already exist for its id.
        if (!isNewDraft) {
            fillForm();
        } else {
            updateCompletion();
        }
    }

    /**
     * The hardware back key goes through the same dirty-form check as the title bar back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Analytics session tracking is paused and resumed together with the activity.
     */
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

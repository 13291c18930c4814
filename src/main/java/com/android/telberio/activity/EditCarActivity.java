/*
 * Runs the screen that adds a new car or edits a stored one, depending on whether a serialized
 * "car" extra arrives in the launching intent. onCreate loads that extra or a remembered city and
 * its rule, binds the views, then shows the input rows the city rule asks for and fills them from
 * the edited car. Picker screens for city, province, brand, document photos and the cover image
 * return through onActivityResult, which updates the shared fields and sets the modified flag.
 * Submitting validates into a new UserCarInfo, saves it with its document photos, renames the
 * cover image to the car id and finishes. The back key, via confirmExit, either discards the
 * temporary image files or asks for confirmation first.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.model.CityRule;
import com.android.telberio.model.CityRuleList;
import com.android.telberio.model.PhotoModel;
import com.android.telberio.model.UserCarInfo;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.AutoCompleteUtils;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.view.dialog.ListDialog;
import com.android.telberio.view.dialog.MessageDialog;
import com.android.telberio.view.dialog.YearMonthDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Adds a new car or edits an existing one.
 */
public class EditCarActivity extends Activity implements TextWatcher, View.OnClickListener {

    /**
     * Request code for the province picker; onActivityResult reads the "short_name" extra back
     * under this code.
     */
    private static final int REQUEST_CODE_CHOOSE_PROVINCE = 701;


    /**
     * Static, so every instance of this activity shares it; loadIntentData overwrites it on each
     * create, and initInputViews, fillCarFields and finishWithResult read it.
     */
    private static boolean isNewCar = true;
    /**
     * Car being edited, or null when adding a new car; submit replaces it with the validated
     * object before saving.
     */
    private UserCarInfo carInfo;

    /**
     * City name taken from the edited car's vao and used to look up its rule; the new-car path in
     * loadIntentData uses a local variable of the same name instead.
     */
    private String currentCity;

    private View brandRow;
    private TextView brandSeriesText;
    TextView brandText;
    private ImageView brandLogo;
    private String carBrand;	// car brand name stored with the car
    /**
     * Brand id of the edited car, or element 2 of a brand chooser result; buildCarInfo stores it
     * as the brand id.
     */
    private String modelCode;

    private View cityRow;
    private TextView cityText;

    private TextView provinceText;

    private View plateRow;
    private EditText plateNumberEdit;

    private View registerDateRow;
    TextView registerDateText;

    private TextView helpLink;

    private ImageView carImage;
    private Button pickButton;

    private Button submitButton;

    private View firstInputRow;		// the first row

    private EditText firstInputEdit;

    private View secondInputRow;	// the second row

    private EditText secondInputEdit;

    private View thirdInputRow;		// the third row

    private EditText thirdInputEdit;

    private View fourthInputRow;	// the fourth row

    private EditText fourthInputEdit;

    private EditText frameNumberEdit;

    private CityRule cityRule;		// the current city rule

    /**
     * Set by any watched text change and by picker results; confirmExit asks for confirmation only
     * while this is true and the brand text is not empty.
     */
    boolean modified = false;

    // image file path
    private String vrcFrontPath = null;
    /**
     * Each flag stays 0 until a CarImageActivity result reports that side as set, then becomes 1
     * and is never reset; saveCarImages records a PhotoModel only for sides with flag 1. The paths
     * stay null until prepareImageNames runs in onResume.
     */
    private int vrcFrontFlag = 0;
    private String vrcBackPath = null;
    private int vrcBackFlag = 0;
    private String pcFrontPath = null;
    private int pcFrontFlag = 0;
    private String pcBackPath = null;
    private int pcBackFlag = 0;

    // logo url for the car brand
    private String logoUrl;

    // for edit car image
    private String tempName = String.valueOf(System.currentTimeMillis());
    /**
     * File the request-10 result handler crops from; it is deleted after a successful crop and
     * again by confirmExit when leaving without saving.
     */
    String tempCoverPath = StoragePaths.appDir + File.separator + "tempCover.jpg";

    /**
     * Stays empty unless a city rule was found; buildCarInfo overwrites it with the chosen rule's
     * code.
     */
    private String cityCode = "";

    /**
     * Picks the mode from the "car" extra: when present it copies the car's city, brand name, logo
     * and brand id and looks up its city rule; otherwise it chooses a starting city rule for a new
     * car and logs an analytics event. The rule list is parsed from wz_rule.xml with mode 1 first
     * and re-parsed with mode 0 only if that parse fails.
     */
    private void loadIntentData() {
        Intent i = getIntent();
        Bundle data = i.getExtras();
        if (data != null) {
            UserCarInfo carInfo = (UserCarInfo) data.getSerializable("car");
            if (carInfo != null) {
                this.carInfo = carInfo;
                currentCity = this.carInfo.getVao();

                carBrand = this.carInfo.getCarName();
                logoUrl = this.carInfo.getCarPic();

                modelCode = this.carInfo.getBrandId();

                CityRuleList cityRuleList = new CityRuleList(this, 1,
                        "wz_rule.xml");
                if (!cityRuleList.isParserSuccess()) {
                    cityRuleList = new CityRuleList(this, 0,
                            "wz_rule.xml");
                }
                if (cityRuleList.isParserSuccess()) {
                    this.cityRule = cityRuleList.findCityByName(currentCity);
                }

                // cityRule stays null when both parses fail or the name is not in the list,
                // leaving cityCode empty and, later, the city-specific rows hidden.
                if (this.cityRule != null) {
                    cityCode = this.cityRule.getCityCode();
                }

                // Set only after a non-null car was read, so an extras bundle without "car" still
                // counts as a new car below.
                isNewCar = false;
            }
        }

        // This refers to the field, because the local carInfo above only lives inside its block.
        if (carInfo == null) {
            CityRuleList cityRuleList = new CityRuleList(this, 1,
                    "wz_rule.xml");
            if (!cityRuleList.isParserSuccess()) {
                cityRuleList = new CityRuleList(this, 0,
                        "wz_rule.xml");
            }
            if (cityRuleList.isParserSuccess()) {
                // City precedence for a new car: the city remembered from the last add, then the
                // home screen's current city, then a fixed default name.
                SharedPreferences sp = getSharedPreferences("add_car_city", Context.MODE_PRIVATE);
                String currentCity = sp.getString("currentCity", "");
                if (currentCity.equals("")) {
                    SharedPreferences homeSetting = getSharedPreferences("home_setting", Context.MODE_PRIVATE);
                    currentCity = homeSetting.getString("currentCity", "北京");
                }

                cityRule = cityRuleList.findCityByName(currentCity);
                // A remembered name that no longer matches any rule is replaced in the preference
                // by the default name, and the default's rule is used.
                if (cityRule == null) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("currentCity", "北京");
                    editor.commit();
                    cityRule = cityRuleList.findCityByName("北京");
                }
            }

            // Set the isNewCar to true
            isNewCar = true;

            // statistics event: add car
            MobclickAgent.onEvent(this, "AddCar");
        }

    }

    /**
     * A file URI already holds the path; for any other scheme the MediaStore DATA column of the
     * first row of a content query gives the file path that the cropper needs.
     */
    private String uriToPath(Uri uri) {
        String path;
        String scheme = uri.getScheme();
        if("file".equals(scheme)){
            path = uri.getPath();
        }else{
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(uri, projection, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
            cursor.close();
        }
        return path;
    }

    /**
     * Cover image location in the app directory; for example tempName "123" gives appDir/123.jpg.
     * It is keyed by the temporary name before saving and by the car id afterwards.
     */
    private String getCarImagePath(String tempName) {
        return StoragePaths.appDir + File.separator + tempName + ".jpg";
    }

    private void saveCarImages(UserCarInfo carInfo) {
        Resources r = getResources();

        if (vrcFrontPath != null) {
            File file = new File(vrcFrontPath);

            if (file.exists()) {
                // rename the file
                String newPath = StoragePaths.carImageDir + File.separator
                        + carInfo.getLpn() + "_" + r.getString(R.string.vrc)
                        + r.getString(R.string.front) + ".jpg";
                // When editing a car whose plate did not change, prepareImageNames already
                // produced this exact name, so no move is needed.
                if (!vrcFrontPath.equals(newPath)) {
                    file.renameTo(new File(newPath));
                }

                // Only a side newly set through CarImageActivity in this session is queued for
                // upload; an existing file is only renamed.
                if (vrcFrontFlag == 1) {
                    PhotoModel photo = new PhotoModel();
                    photo.setLpn(carInfo.getLpn());
                    photo.setType(0);
                    photo.setPhotoPath(newPath);
                    photo.setShouldUpload(1);
                    photo.save(this);

                    AppLog.logVerbose("EditCarActivity", "VRC_FRONT saved...");
                }
            }
        }

        if (vrcBackPath != null) {
            File file = new File(vrcBackPath);

            if (file.exists()) {
                // rename the file
                String newPath = StoragePaths.carImageDir + File.separator
                        + carInfo.getLpn() + "_" + r.getString(R.string.vrc)
                        + r.getString(R.string.back) + ".jpg";
                if (!vrcBackPath.equals(newPath)) {
                    file.renameTo(new File(newPath));
                }

                // Same registration back record as above, with type 1.
                if (vrcBackFlag == 1) {
                    PhotoModel photo = new PhotoModel();
                    photo.setLpn(carInfo.getLpn());
                    photo.setType(1);
                    photo.setPhotoPath(newPath);
                    photo.setShouldUpload(1);
                    photo.save(this);

                    AppLog.logVerbose("EditCarActivity", "VRC_BACK saved...");
                }
            }
        }

        if (pcFrontPath != null) {
            File file = new File(pcFrontPath);

            if (file.exists()) {
                // rename the file
                String newPath = StoragePaths.carImageDir + File.separator
                        + carInfo.getLpn() + "_"
                        + r.getString(R.string.pass_card)
                        + r.getString(R.string.front) + ".jpg";
                if (!pcFrontPath.equals(newPath)) {
                    file.renameTo(new File(newPath));
                }

                // Pass card front record, with type 2.
                if (pcFrontFlag == 1) {
                    PhotoModel photo = new PhotoModel();
                    photo.setLpn(carInfo.getLpn());
                    photo.setType(2);
                    photo.setPhotoPath(newPath);
                    photo.setShouldUpload(1);
                    photo.save(this);

                    AppLog.logVerbose("EditCarActivity", "PC_FRONT saved...");
                }
            }
        }

        if (pcBackPath != null) {
            File file = new File(pcBackPath);

            if (file.exists()) {
                // rename the file
                String newPath = StoragePaths.carImageDir + File.separator
                        + carInfo.getLpn() + "_"
                        + r.getString(R.string.pass_card)
                        + r.getString(R.string.back) + ".jpg";
                if (!pcBackPath.equals(newPath)) {
                    file.renameTo(new File(newPath));
                }

                // Pass card back record, with type 3.
                if (pcBackFlag == 1) {
                    PhotoModel photo = new PhotoModel();
                    photo.setLpn(carInfo.getLpn());
                    photo.setType(3);
                    photo.setPhotoPath(newPath);
                    photo.setShouldUpload(1);
                    photo.save(this);

                    AppLog.logVerbose("EditCarActivity", "PC_BACK saved...");
                }
            }
        }
    }

    /**
     * Moves the cover image from its temporary name to the car id name, which is where
     * fillCarFields looks when the car is edited later. It returns the rename result, which submit
     * does not use.
     */
    private boolean renameTempImage(String carId, String tempName) {
        String cur = getCarImagePath(tempName);
        String newPath = getCarImagePath(carId);
        return new File(cur).renameTo(new File(newPath));
    }

    // 小写字母转换为大写字母
    private String toUpperLetters(String theStr) {
        // Only ASCII a to z change, so a leading Chinese province character and digits pass
        // through; for example "xa1b" becomes "XA1B".
        char[] array = theStr.toCharArray();
        for(int i = 0; i < array.length; i++) {
            if(array[i] <= 'z' && array[i] >= 'a') {
                array[i] = Character.toUpperCase(array[i]);
            }
        }
        return new String(array);
    }

    private void initTitleBar() {
        // The title of the page
        TextView title = (TextView) findViewById(R.id.text_title);
        // Title follows the mode: "add" when no car came in the intent, "edit" otherwise.
        if (carInfo == null) {
            title.setText(R.string.add_car);
        } else {
            title.setText(R.string.edit_car);
        }

        // The back(return) button
        findViewById(R.id.btn_title_back).setOnClickListener(this);

        // The submit button
        submitButton = (Button) findViewById(R.id.btn_title_ext);
        // The title bar's extra button is reused as the submit button and routed through onClick.
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * The plate is upper-cased before saveCarImages, because the photo file names are built from
     * it; a toast then reports whether update succeeded.
     */
    private void saveCar(UserCarInfo carInfo) {
        carInfo.setLpn(toUpperLetters(carInfo.getLpn()));

        // save the image according to the return flag
        saveCarImages(carInfo);

        if (carInfo.update(this)) {
            Toast.makeText(this, R.string.save_user_success, Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, R.string.save_user_failed, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Binds every view field and attaches click handling; it must run before updateCityFields and
     * fillCarFields, which use these views.
     */
    private void initInputViews() {
        brandRow = findViewById(R.id.brand_row);
        brandLogo = (ImageView) findViewById(R.id.brand_image);
        brandText = (TextView) findViewById(R.id.brand_text);
        brandSeriesText = (TextView) findViewById(R.id.brand_series);

        cityRow = findViewById(R.id.vao_row);
        cityText = (TextView) findViewById(R.id.vao_text);

        plateNumberEdit = (EditText) findViewById(R.id.plate_number_edit);
        provinceText = (TextView) findViewById(R.id.province_text);

        plateRow = findViewById(R.id.licence_plate_row);
        frameNumberEdit = (EditText) findViewById(R.id.frame_no_row);

        // The series label appears only when editing, and a brand chooser result also turns it on
        // later.
        if (carInfo == null) {
            brandSeriesText.setVisibility(View.GONE);
        } else {
            brandSeriesText.setVisibility(View.VISIBLE);
        }

        // Placeholder city and province texts for a new car; updateCityFields overwrites them when
        // a city rule was found.
        if (isNewCar) {
            cityText.setText(R.string.plate_city_default);
            provinceText.setText(R.string.province_default);
        }

        // Screen metrics are passed to the brand text watcher together with the activity.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        brandText.addTextChangedListener(new EditCarTextWatcher(this, dm));

        registerDateRow = findViewById(R.id.register_date_row);
        registerDateText = (TextView) findViewById(R.id.register_date_text);
        helpLink = (TextView) findViewById(R.id.help_link);

        carImage = (ImageView) findViewById(R.id.car_image);
        pickButton = (Button) findViewById(R.id.pick_car_image);

        brandRow.setOnClickListener(this);
        cityRow.setOnClickListener(this);
        provinceText.setOnClickListener(this);
        plateRow.setOnClickListener(this);
        registerDateRow.setOnClickListener(this);
        helpLink.setOnClickListener(this);
        pickButton.setOnClickListener(this);

        firstInputRow = findViewById(R.id.input_row);
        firstInputEdit = (EditText) findViewById(R.id.input_edit);
        secondInputRow = findViewById(R.id.second_input_row);
        secondInputEdit = (EditText) findViewById(R.id.second_input_edit);
        thirdInputRow = findViewById(R.id.third_input_row);
        thirdInputEdit = (EditText) findViewById(R.id.third_input_edit);
        fourthInputRow = findViewById(R.id.fourth_input_row);
        fourthInputEdit = (EditText) findViewById(R.id.fourth_input_edit);

        findViewById(R.id.vrc_row).setOnClickListener(this);
        findViewById(R.id.pass_card_row).setOnClickListener(this);

        // The transformation only changes how the plate is displayed, so the stored text may still
        // be lower case; buildCarInfo upper-cases it itself.
        plateNumberEdit.setTransformationMethod(new AllCapsTransformation());
    }

    /**
     * Shows one input row, with its hint, for each field the current city rule has a length for
     * (VIN, engine number, registration number, owner) and hides the rest, along with their
     * dividers.
     */
    private void updateCityFields() {
        // Without a rule every optional row is hidden and the city and province texts keep
        // whatever they showed before.
        if (cityRule == null) {
            firstInputRow.setVisibility(View.GONE);
            secondInputRow.setVisibility(View.GONE);
            thirdInputRow.setVisibility(View.GONE);
            fourthInputRow.setVisibility(View.GONE);

            findViewById(R.id.first_divide).setVisibility(View.GONE);
            findViewById(R.id.second_divide).setVisibility(View.GONE);
            findViewById(R.id.third_divide).setVisibility(View.GONE);
            findViewById(R.id.fourth_divide).setVisibility(View.GONE);
            return;
        }

        // City name and province short name come from the rule; for an edited car fillCarFields
        // then replaces the province with the plate's first character.
        cityText.setText(cityRule.getName());
        provinceText.setText(cityRule.getShortName());

        // The hint text comes from the rule, so it can describe each city's required format.
        if (cityRule.hasVinLen()) {
            firstInputRow.setVisibility(View.VISIBLE);
            firstInputEdit.setHint(cityRule.getVinInputHint());
            findViewById(R.id.first_divide).setVisibility(View.VISIBLE);
        } else {
            firstInputRow.setVisibility(View.GONE);
            findViewById(R.id.first_divide).setVisibility(View.GONE);
        }

        if (cityRule.hasVfnLen()) {
            secondInputRow.setVisibility(View.VISIBLE);
            secondInputEdit.setHint(cityRule.getVfnInputHint());
            findViewById(R.id.second_divide).setVisibility(View.VISIBLE);
        } else {
            secondInputRow.setVisibility(View.GONE);
            findViewById(R.id.second_divide).setVisibility(View.GONE);
        }

        if (cityRule.hasRnLen()) {
            thirdInputRow.setVisibility(View.VISIBLE);
            thirdInputEdit.setHint(cityRule.getRnInputHint());
            findViewById(R.id.third_divide).setVisibility(View.VISIBLE);
        } else {
            thirdInputRow.setVisibility(View.GONE);
            findViewById(R.id.third_divide).setVisibility(View.GONE);
        }

        // The owner row's divider stays hidden in both branches.
        if (cityRule.hasOwnerLen()) {
            fourthInputRow.setVisibility(View.VISIBLE);
            fourthInputEdit.setHint(cityRule.getOwnerInputHint());
            findViewById(R.id.fourth_divide).setVisibility(View.GONE);
        } else {
            fourthInputRow.setVisibility(View.GONE);
            findViewById(R.id.fourth_divide).setVisibility(View.GONE);
        }
    }

    /**
     * Prefills the optional inputs and splits the stored plate for an edited car, then starts
     * watching the inputs. Listeners are attached only after setText, so the prefilled values do
     * not set the modified flag.
     */
    private void fillCarFields() {
        if (carInfo != null) {
            firstInputEdit.setText(carInfo.getVin());
            secondInputEdit.setText(carInfo.getVfn());
            thirdInputEdit.setText(carInfo.getRn());
            fourthInputEdit.setText(carInfo.getOwner());

            String lpn = carInfo.getLpn();
            // The first character is treated as the province and the rest as the plate number; for
            // a seven-character plate, 1 and 6 characters.
            String province = lpn.substring(0, 1);
            String plate = lpn.substring(1);
            provinceText.setText(province);
            plateNumberEdit.setText(plate);
        }

        firstInputEdit.addTextChangedListener(this);
        secondInputEdit.addTextChangedListener(this);
        thirdInputEdit.addTextChangedListener(this);
        fourthInputEdit.addTextChangedListener(this);
        frameNumberEdit.addTextChangedListener(this);

        // For an existing car the cover image is stored under its car id; if the file is missing
        // the image view keeps its default.
        if (!isNewCar) {
            // load the car photo
            File photo = new File(getCarImagePath(carInfo.getCarId()));
            if (photo.exists()) {
                Bitmap bm = null;
                FileInputStream in = null;
                try {
                    in = new FileInputStream(photo);
                    bm = BitmapFactory.decodeStream(in);
                    carImage.setImageBitmap(bm);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives the two registration photo paths and the two pass card paths their file names once;
     * afterwards they are non-null and stay fixed, even across later onResume calls. When editing,
     * the names match the targets saveCarImages builds from the plate, so no rename is needed if
     * the plate is unchanged. For a new car, a prefix plus the id of a fresh UserCarInfo is used
     * instead, and saveCarImages later moves those files to plate-based names.
     */
    private void prepareImageNames() {
        if (vrcFrontPath == null || vrcBackPath == null) {
            Resources r = getResources();

            String vrcFrontName;
            String vrcBackName;

            if (carInfo != null) {
                vrcFrontName = carInfo.getLpn() + "_" + r.getString(R.string.vrc) + r.getString(R.string.front) + ".jpg";
                vrcBackName = carInfo.getLpn() + "_" + r.getString(R.string.vrc) + r.getString(R.string.back) + ".jpg";

            } else {
                // A throwaway UserCarInfo only supplies an id for the temporary file names.
                UserCarInfo tmp = new UserCarInfo();
                vrcFrontName = "rvcf" + tmp.getCarId() + ".jpg";
                vrcBackName = "rvcb" + tmp.getCarId() + ".jpg";
            }

            vrcFrontPath = StoragePaths.carImageDir + File.separator + vrcFrontName;
            vrcBackPath = StoragePaths.carImageDir + File.separator + vrcBackName;
        }

        if (pcFrontPath == null || pcBackPath == null) {
            Resources r = getResources();

            String pcFrontName;
            String pcBackName;

            if (carInfo != null) {
                pcFrontName = carInfo.getLpn() + "_" + r.getString(R.string.pass_card) + r.getString(R.string.front) + ".jpg";
                pcBackName = carInfo.getLpn() + "_" + r.getString(R.string.pass_card) + r.getString(R.string.back) + ".jpg";

            } else {
                UserCarInfo tmp = new UserCarInfo();
                pcFrontName = "pcf" + tmp.getCarId() + ".jpg";
                pcBackName = "pcb" + tmp.getCarId() + ".jpg";
            }

            pcFrontPath = StoragePaths.carImageDir + File.separator + pcFrontName;
            pcBackPath = StoragePaths.carImageDir + File.separator + pcBackName;
        }
    }

    /**
     * Offers the image source choices from R.array.select_way; the listener handles the selected
     * item and the dialog's dismissal.
     */
    private void showPickerDialog() {
        final ListDialog dialog = new ListDialog(this, getString(R.string.title_alert_select), getResources().getStringArray(R.array.select_way));

        dialog.setOnItemClickListener(new EditCarPhotoSourceListener(this, dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Empties the optional inputs when the city changes, since their meaning and length rules
     * depend on the city.
     */
    private void clearInputs() {
        firstInputEdit.setText("");
        secondInputEdit.setText("");
        thirdInputEdit.setText("");
        fourthInputEdit.setText("");
    }

    /**
     * Validates in a fixed order (city, plate present, province, plate format, then each field the
     * city rule requires) and stops at the first failure with a toast, returning null. On success
     * it returns a new UserCarInfo built from the inputs, keeping the id and registration date of
     * the car being edited. It neither saves nor changes the carInfo field.
     */
    private UserCarInfo buildCarInfo() {
        UserCarInfo tempInfo = null;

        if (cityRule == null || TextUtils.isEmpty(cityText.getText().toString())) {
            Toast.makeText(this, R.string.plate_city_alert, Toast.LENGTH_SHORT).show();
            return tempInfo;
        }

        String plate = plateNumberEdit.getText().toString();
        // The plate is also rejected when it equals the default placeholder text.
        if (TextUtils.isEmpty(plate) || plate.equals(getString(R.string.plate_number_default))) {
            Toast.makeText(this, R.string.plate_number_default, Toast.LENGTH_SHORT).show();
            return tempInfo;
        }

        if (TextUtils.isEmpty(provinceText.getText().toString())) {
            Toast.makeText(this, R.string.plate_city_alert, Toast.LENGTH_SHORT).show();
            return tempInfo;
        }
        String plateStr = plateNumberEdit.getText().toString();
        if (TextUtils.isEmpty(plateStr)) {
            Toast.makeText(this, R.string.plate_number_default, Toast.LENGTH_SHORT).show();
            return tempInfo;
        }

        // One letter followed by 5 or 6 letters or digits: "A12345" and "AB1234C" pass, while
        // "112345" (leading digit) and "A1234" (too short) fail.
        if (!plateStr.matches("[a-zA-Z][\\da-zA-Z]{5,6}")) {
            Toast.makeText(this, R.string.plate_number_illegal, Toast.LENGTH_SHORT).show();
            return tempInfo;
        }

        // Each rule check runs only when the rule defines that field, matching the rows
        // updateCityFields shows.
        if (cityRule.hasVinLen() && !cityRule.checkVin(firstInputEdit.getText().toString())) {
            Toast.makeText(this, cityRule.getVinErrorHint(), Toast.LENGTH_SHORT).show();
            return tempInfo;
        }

        if (cityRule.hasVfnLen() && !cityRule.checkVfn(secondInputEdit.getText().toString())) {
            Toast.makeText(this, cityRule.getVfnErrorHint(), Toast.LENGTH_SHORT).show();
            return  tempInfo;
        }

        if (cityRule.hasRnLen() && !cityRule.checkRn(thirdInputEdit.getText().toString())) {
            Toast.makeText(this, cityRule.getRnErrorHint(), Toast.LENGTH_SHORT).show();
            return tempInfo;
        }

        if (cityRule.hasOwnerLen() && !cityRule.checkOwner(fourthInputEdit.getText().toString())) {
            Toast.makeText(this, cityRule.getOwnerErrorHint(), Toast.LENGTH_SHORT).show();
            return tempInfo;
        }

        // all information are correct
        UserCarInfo carInfo = new UserCarInfo();
        carInfo.setCarName(this.carBrand);
        // The stored plate is the province short name followed by the upper-cased number; for
        // example "a12345" is stored as the short name plus "A12345".
        carInfo.setLpn(provinceText.getText().toString() + plateNumberEdit.getText().toString().toUpperCase());
        carInfo.setOwner(fourthInputEdit.getText().toString());
        carInfo.setPw("");
        carInfo.setRn(thirdInputEdit.getText().toString());
        carInfo.setUn("");
        carInfo.setVao(cityRule.getName());
        carInfo.setVfn(secondInputEdit.getText().toString().trim());
        carInfo.setVin(firstInputEdit.getText().toString());

        cityCode = cityRule.getCityCode();
        carInfo.setCityId(cityCode);

        carInfo.setBrandId(modelCode);
        carInfo.setCarPic(logoUrl);

        // Duplicate plate check: a new car fails if any stored car has the plate. An edited car
        // fails only if the match has a different car id, so re-saving under its own plate is
        // allowed.
        if (this.carInfo == null) {
            // a result here means the car is already stored
            UserCarInfo savedUserCarInfo = carInfo.findByLpn(this);
            if (savedUserCarInfo != null) {
                Toast.makeText(this, R.string.add_car_failed, Toast.LENGTH_SHORT).show();
                return tempInfo;
            }

        } else {
            // The edited car's id and its local value (parsed elsewhere here as a year-month
            // register date) carry over to the rebuilt object.
            carInfo.setCarId(this.carInfo.getCarId());
            carInfo.setLocal(this.carInfo.getLocal());
            UserCarInfo savedUserCarInfo = carInfo.findByLpn(this);
            if ((savedUserCarInfo != null)
                    && (!savedUserCarInfo.getCarId().equals(this.carInfo.getCarId()))) {
                Toast.makeText(this, R.string.add_car_failed,
                        Toast.LENGTH_SHORT).show();
                return tempInfo;
            }
        }

        tempInfo = carInfo;
        return tempInfo;
    }

    /**
     * Order matters: the validated car replaces the field first, so saveCar, renameTempImage and
     * finishWithResult all act on it. Invalid input leaves the screen open with the toast already
     * shown.
     */
    private void submit() {
        UserCarInfo carInfo = buildCarInfo();

        if (carInfo == null) {
            // the data has something wrong
            return;
        }

        this.carInfo = carInfo;

        saveCar(this.carInfo);
        renameTempImage(this.carInfo.getCarId(), tempName);

        finishWithResult();
    }

    /**
     * After adding a new car, the traffic violation query screen opens for it before this one
     * closes.
     */
    private void finishWithResult() {
        if (carInfo != null && isNewCar) {
            TrafficViolationQueryActivity.start(this, carInfo);
        }

        finish();
    }

    /**
     * Leaving with no edits, or with an empty brand, deletes both temporary image files and
     * finishes with RESULT_CANCELED. Otherwise a confirm dialog appears, and its listeners decide
     * whether to leave.
     */
    private void confirmExit() {
        if (!modified || TextUtils.isEmpty(brandText.getText())) {
            setResult(RESULT_CANCELED);
            new File(tempCoverPath).delete();
            new File(getCarImagePath(tempName)).delete();
            finish();
        } else {
            final MessageDialog dialog = new MessageDialog(this);
            dialog.setMessageResource(R.string.edit_car_cancel_confirm)
                    .showTitle(R.string.notice)
                    .setPositiveButton(getString(
                                    R.string.confirm),
                            new EditCarCancelExitListener(this, dialog))
                    .setNegativeButton(getString(
                                    R.string.cancel),
                            new EditCarCancelListener(this, dialog));

            dialog.show();
        }
    }

    // for TextWatcher
    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Any change in a watched input marks the form as edited for confirmExit.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        modified = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city choice is also stored so the next new car starts with it.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                // get CityRule
                Bundle b = data.getExtras();
                CityRule city = (CityRule) b.getSerializable("city");

                // Inputs are cleared only when a previous rule existed and the city name actually
                // changed; choosing the same city keeps them.
                if (cityRule != null && !city.getName().equals(cityRule.getName())) {
                    clearInputs();
                }

                cityRule = city;
                updateCityFields();

                modified = true;

                // save current city
                SharedPreferences sp = getSharedPreferences("add_car_city", Context.MODE_PRIVATE);
                // Remembered under "add_car_city" so loadIntentData starts the next new car with
                // this city.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("currentCity", city.getName());
                editor.commit();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_PROVINCE) {
            if (resultCode == Activity.RESULT_OK) {
                // An empty or missing short name leaves the province unchanged.
                Bundle b = data.getExtras();
                if (b != null) {
                    String shortName = b.getString("short_name");
                    if (!TextUtils.isEmpty(shortName)) {
                        provinceText.setText(shortName);
                        modified = true;
                    }
                }
            }
        } else if (requestCode == 102) {
            // return the result
            int[] imageRes = CarImageActivity.parseResult(requestCode, resultCode, data);
            if (imageRes!= null) {
                AppLog.logVerbose("EditCarActivity", "imageRes type:" + imageRes[0]
                        + " first:" + imageRes[1] + " second:" + imageRes[2]);

                if (imageRes[0] == 0) {
                    if (vrcFrontFlag == 0 && imageRes[1] == 1) {
                        vrcFrontFlag = 1;
                    }

                    if (vrcBackFlag == 0 && imageRes[2] == 1) {
                        vrcBackFlag = 1;
                    }

                } else {
                    // Pass card
                    if (pcFrontFlag == 0 && imageRes[1] == 1) {
                        pcFrontFlag = 1;
                    }

                    if (pcBackFlag == 0 && imageRes[2] == 1) {
                        pcBackFlag = 1;
                    }
                }
            }

        } else if (requestCode == 888) { // 车型回传
            // Car Brand Choice
            String[] infos = CarBrandChooseActivity.parseResult(requestCode,
                    resultCode, data);
            // The brand result holds the name at index 0 (possibly "##"-joined), the logo URL at 1
            // and the model code at 2.
            if (infos != null) {
                modified = true;
                carBrand = infos[0];
                brandText.setText(infos[0]);

                // Display split: "A##B##C" shows "B" as the brand and "C" as the series, while a
                // plain "A" shows "A" in both. carBrand keeps the full joined string.
                String[] array = infos[0].split("##");

                // get the logoUrl
                logoUrl = infos[1];
                ImageLoader.getInstance(this).display(logoUrl, brandLogo, R.drawable.brand_default, false);

                brandSeriesText.setVisibility(View.VISIBLE);

                if (array.length == 1) {
                    brandText.setText(array[0]);
                    brandSeriesText.setText(array[0]);

                } else {
                    brandText.setText(array[array.length - 2]);
                    brandSeriesText.setText(array[array.length - 1]);
                }

                modelCode = infos[2];

            }
        } else if (requestCode == 10) {
            // Crops the captured image at tempCoverPath into the cover path, with 12 as the crop's
            // request code.
            if (resultCode == Activity.RESULT_OK) {
                String oldImagePath = tempCoverPath;
                String newImagePath = getCarImagePath(tempName);
                AutoCompleteUtils.startCrop(this, oldImagePath, newImagePath, 12);
            }
        } else if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The picked image's URI is resolved to a file path with uriToPath, then
                    // cropped into the cover path with request code 12.
                    Uri uri = data.getData();
                    String path = uriToPath(uri);
                    AppLog.logInfo("EditCarActivity", "image real path:" + path);
                    String newImagePath = getCarImagePath(tempName);
                    AutoCompleteUtils.startCrop(this, path, newImagePath, 12);
                }
            }
        } else if (requestCode == 12) {
            // The cropped cover now sits at the temporary cover path; the intermediate capture
            // file is removed and the new image is shown.
            if (resultCode == Activity.RESULT_OK) {
                modified = true;

                File f = new File(tempCoverPath);
                if (f.exists()) {
                    f.delete();
                }
                Bitmap bitmap = BitmapFactory.decodeFile(getCarImagePath(tempName));
                carImage.setImageBitmap(bitmap);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Routes title bar buttons, row taps and the image picker to their handlers; the brand and
        // document photo screens are started through their own static start helpers.
        switch (v.getId()) {
            case R.id.btn_title_back:
                confirmExit();
                break;

            case R.id.btn_title_ext:
                submit();
                break;

            case R.id.brand_row:
                CarBrandChooseActivity.start(EditCarActivity.this, 1);
                break;

            case R.id.vao_row:
                startActivityForResult(new Intent(this, VAOCityChooseActivity.class), 1000);
                break;

            case R.id.province_text:
                startActivityForResult(new Intent(this, SelProvince.class),
                        REQUEST_CODE_CHOOSE_PROVINCE);
                break;

            // choose the register date
            case R.id.register_date_row:
                // set the year and month
                int year = 2010;
                int month = 1;

                // The dialog opens at 2010-01 unless the edited car's local value has the form
                // "year-month"; for example "2015-07" opens at 2015 and 7, while "2015" keeps the
                // defaults.
                if (carInfo != null) {
                    String regData = carInfo.getLocal();
                    if (regData != null) {
                        String[] segs = regData.split("-");
                        if (segs != null && segs.length == 2) {
                            year = Integer.valueOf(segs[0]);
                            month = Integer.valueOf(segs[1]);
                        }
                    }
                }

                YearMonthDialog yearMonthDialog = new YearMonthDialog(EditCarActivity.this, year, month);
                yearMonthDialog.setConfirmListener(new EditCarValueSelectListener(this, yearMonthDialog));
                yearMonthDialog.show();
                break;

            case R.id.vrc_row:
                // Type 0 with the registration paths; that screen uses these paths for both sides,
                // and its result comes back as request 102.
                CarImageActivity.start(this, 0, vrcFrontPath, vrcBackPath);
                break;

            case R.id.pass_card_row:
                // Type 1 with the pass card paths.
                CarImageActivity.start(this, 1, pcFrontPath, pcBackPath);
                break;

            case R.id.pick_car_image:
                showPickerDialog();
                break;

            case R.id.help_link:
                // Opens the FAQ screen with type 3.
                Intent intent = new Intent(this, FAQActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;

            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order is required: loadIntentData sets carInfo, isNewCar and cityRule before
        // initInputViews and initTitleBar read them, and views must be bound before
        // updateCityFields and fillCarFields. fillCarFields runs last, so an edited car's plate
        // province overrides the rule's short name.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.manage_car_details);

        loadIntentData();
        initInputViews();
        initTitleBar();

        updateCityFields();

        fillCarFields();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // The hardware back key goes through the same exit confirmation as the title back button
        // and is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onPause() {
        // Pauses the Umeng analytics session along with the activity.
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        // Resumes the analytics session and refreshes the photo status each time the screen
        // returns, including after CarImageActivity.
        super.onResume();

        MobclickAgent.onResume(this);

        // Must run before the File objects below, since the paths are null on the first resume.
        prepareImageNames();

        File vrcFront = new File(vrcFrontPath);
        File vrcBack = new File(vrcBackPath);

        TextView vrcText = (TextView) findViewById(R.id.vrc_text);
        // Marked as uploaded when either side's file exists.
        if (vrcFront.exists() || vrcBack.exists()) {
            vrcText.setHint(R.string.upload_completed);
        } else {
            vrcText.setHint(R.string.not_upload);
        }

        File pcFront = new File(pcFrontPath);
        File pcBack = new File(pcBackPath);

        TextView pcText = (TextView) findViewById(R.id.pass_card_text);
        // Same check for the pass card, with its own "not uploaded" hint.
        if (pcFront.exists() || pcBack.exists()) {
            pcText.setHint(R.string.upload_completed);
        } else {
            pcText.setHint(R.string.pass_card_not_upload);
        }

    }

}

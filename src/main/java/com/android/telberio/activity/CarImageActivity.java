/*
 * Shows the front and back photos of one car document and lets the user replace them; the "type"
 * extra picks either the insurance or the traffic document. start launches the screen for a result
 * under request code 102, passing the type and the two target file paths. onCreate reads those
 * extras and builds the title and labels, and onResume redraws each side from whatever file exists
 * at its path. Results under codes 110/120 go to the system crop action, which writes the target
 * file, and crop results set the modified flags. The back key returns type and both flags through
 * returnResult, which parseResult unpacks; onDestroy deletes the temporary capture files.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.util.StoragePaths;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class CarImageActivity extends Activity {

    /**
     * 0 selects the insurance strings and any other value selects the traffic strings; the value
     * is sent back unchanged in the result.
     */
    private int type = 0;
    
    /**
     * Target files for the cropped images, replaced by readExtras with the launcher's values; the
     * refresh methods show the image only when a file exists here.
     */
    String frontPath = "";
    String backPath = "";
    
    /**
     * Fixed temporary files in the car image directory that hold the uncropped picture for each
     * side; cropImage reads them and onDestroy deletes them.
     */
    String frontTempPath = StoragePaths.carImageDir + File.separator
            + "tempFront.jpg";
    String backTempPath = StoragePaths.carImageDir + File.separator
            + "tempBack.jpg";
    /**
     * Set to 1 only when a crop for that side returns RESULT_OK and otherwise left at 0; returned
     * to the caller as frontModify/backModify.
     */
    private int frontModified = 0;
    private int backModified = 0;
    
    private ImageButton backButton = null;
    private Button actionButton = null;
    private TextView titleView = null;
    
    private View frontPlaceholder = null;
    private TextView frontLabel = null;
    private ImageView frontImage = null;
    
    private View backPlaceholder = null;
    private TextView backLabel = null;
    private ImageView backImage = null;
    
    /**
     * Used as both the crop aspect ratio and the output size, so every cropped file is 552x414
     * pixels, a 4:3 ratio.
     */
    private int cropWidth = 552;
    private int cropHeight = 414;
    
    /**
     * Precondition: the intent must carry extras, as start provides; missing string keys give null
     * paths.
     */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        type = extras.getInt("type");
        frontPath = extras.getString("frontPath");
        backPath = extras.getString("backPath");
    }
    
    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.txt_title_bar);
        if (type == 0) {
            titleView.setText(R.string.activity_car_manage_context_menu_insurance);
        } else {
            titleView.setText(R.string.activity_car_manage_context_menu_traffic);
        }
        
        backButton = (ImageButton) findViewById(
                R.id.btn_title_bar_left_back);
        backButton.setOnClickListener(new CarImageActionListener(this));
        actionButton = (Button) findViewById(R.id.btn_title_bar_right);
        actionButton.setVisibility(View.GONE);
    }
    
    private void initViews() {
        frontPlaceholder = findViewById(
                R.id.activity_car_image_front_placeholder);
        frontPlaceholder.setOnClickListener(
                new CarImageFirstPlaceholderListener(this));
        
        frontLabel = (TextView) findViewById(
                R.id.activity_car_image_front_label);
        // Each label is the common prefix, then the insurance or traffic name, then the front or
        // back title, joined with no separator.
        String labelStr;
        Resources res = getResources();
        if (type == 0) {
            labelStr = res.getString(R.string.activity_car_image_common_label1)
                    + res.getString(R.string.activity_car_manage_context_menu_insurance)
                    + res.getString(R.string.activity_car_image_front_title);
        } else {
            labelStr = res.getString(R.string.activity_car_image_common_label1)
                    + res.getString(R.string.activity_car_manage_context_menu_traffic)
                    + res.getString(R.string.activity_car_image_front_title);
        }
        frontLabel.setText(labelStr);
        frontImage = (ImageView) findViewById(R.id.activity_car_image_front);
        frontImage.setOnClickListener(new CarImageFirstClickListener(this));
        
        backPlaceholder = findViewById(
                R.id.activity_car_image_back_placeholder);
        backPlaceholder.setOnClickListener(
                new CarImageSecondPlaceholderListener(this));
        backLabel = (TextView) findViewById(
                R.id.activity_car_image_back_label);
        if (type == 0) {
            labelStr = res.getString(R.string.activity_car_image_common_label1)
                    + res.getString(R.string.activity_car_manage_context_menu_insurance)
                    + res.getString(R.string.activity_car_image_back_title);
        } else {
            labelStr = res.getString(R.string.activity_car_image_common_label1)
                    + res.getString(R.string.activity_car_manage_context_menu_traffic)
                    + res.getString(R.string.activity_car_image_back_title);
        }
        backLabel.setText(labelStr);
        backImage = (ImageView) findViewById(R.id.activity_car_image_back);
        backImage.setOnClickListener(new CarImageSecondClickListener(this));
    }
    
    /**
     * If a file exists at frontPath, hides the placeholder and loads the file into frontImage
     * through the shared ImageLoader, with a default drawable; otherwise only the placeholder
     * shows. Runs from onResume, so a file the crop action has just written appears on return.
     */
    private void refreshFrontImage() {
        File frontFile = new File(frontPath);
        if (frontFile.exists()) {
            frontPlaceholder.setVisibility(View.GONE);
            frontImage.setVisibility(View.VISIBLE);
            ImageLoader loader = ImageLoader.getInstance(this);
            loader.display(frontPath, frontImage, R.drawable.bg_img_default_60, false);
        } else {
            frontPlaceholder.setVisibility(View.VISIBLE);
            frontImage.setVisibility(View.GONE);
        }
    }
    
    /**
     * Same logic as refreshFrontImage, applied to backPath and the back views.
     */
    private void refreshBackImage() {
        File backFile = new File(backPath);
        if (backFile.exists()) {
            backPlaceholder.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
            ImageLoader loader = ImageLoader.getInstance(this);
            loader.display(backPath, backImage, R.drawable.bg_img_default_60, false);
        } else {
            backPlaceholder.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * context must be an Activity because of the cast; the caller receives the outcome in its own
     * onActivityResult under request code 102 and can decode it with parseResult.
     */
    public static void start(Context context, int type, String frontPath,
            String backPath) {
        Intent intent = new Intent(context, CarImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("frontPath", frontPath);
        bundle.putString("backPath", backPath);
        intent.putExtras(bundle);
        Activity from = (Activity) context;
        from.startActivityForResult(intent, 102);
    }
    
    /**
     * Returns {type, frontModify, backModify} only when the result is RESULT_OK, the code is 102
     * and data with extras is present; any other case is logged and returns null. Example: if the
     * user cropped only the back photo of a traffic document (type 1), the result is {1, 0, 1}.
     */
    public static int[] parseResult(int requestCode, int resultCode, Intent data) {
        int[] result = null;
        if (resultCode == RESULT_OK && requestCode == 102 && data != null ) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                AppLog.logError("CarImageActivity", "bundle is null");
            } else {
                int type = bundle.getInt("type");
                int frontModify = bundle.getInt("frontModify");
                int backModify = bundle.getInt("backModify");
                result = new int[]{type, frontModify, backModify};
            }
        } else {
            AppLog.logError("CarImageActivity", "requestCode:" + requestCode 
                    + " resultCode:" + resultCode + " data:" + data);
        }
        return result;
    }
    
    /**
     * Called from the back key; the result is always RESULT_OK, even if no side changed, in which
     * case both flags are 0.
     */
    final void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("frontModify", frontModified);
        bundle.putInt("backModify", backModified);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    /**
     * Reads the picture at tempPath and asks the crop action to write a JPEG straight to filePath.
     * Because return-data is false, the image arrives through the file rather than in the result
     * intent. The result comes back to onActivityResult under requestCode.
     */
    public void cropImage(String tempPath, String filePath, int requestCode) {
        Uri dataUri = Uri.fromFile(new File(tempPath));
        Uri outputUri = Uri.fromFile(new File(filePath));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(dataUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", cropWidth);
        intent.putExtra("aspectY", cropHeight);
        intent.putExtra("outputX", cropWidth);
        intent.putExtra("outputY", cropHeight);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }
    
    /**
     * Any other code, or any result other than RESULT_OK, changes nothing, so a cancelled crop
     * leaves the old file in place and reports 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 110/120: a picture was taken, crop it; 130/140: cropping finished
        if (requestCode == 110 && resultCode == RESULT_OK) {
            // The crop overwrites frontPath itself; the new picture is drawn when onResume calls
            // refreshFrontImage.
            cropImage(frontTempPath, frontPath, 130);
        } else if (requestCode == 120 && resultCode == RESULT_OK) {
            cropImage(backTempPath, backPath, 140);
        } else if (requestCode == 130 && resultCode == RESULT_OK) {
            frontModified = 1;
        } else if (requestCode == 140 && resultCode == RESULT_OK) {
            backModified = 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_car_image);

        // readExtras has to run first because initTitleBar and initViews both branch on type.
        readExtras();
        initTitleBar();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs each time the screen returns, including after the crop action finishes, so the
        // loader is cleared and both sides are redrawn from their current files.
        ImageLoader.getInstance(this).clear();
        refreshFrontImage();
        refreshBackImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance(this).clear();
        
        // Only the temporary capture files are removed; the cropped results at frontPath and
        // backPath stay.
        File frontTempFile = new File(frontTempPath);
        File backTempFile = new File(backTempPath);
        if (frontTempFile.exists()) {
            frontTempFile.delete();
        }
        if (backTempFile.exists()) {
            backTempFile.delete();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that the result is set before finishing; other keys return
        // false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
            return true;
        }
        return false;

    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

/*
 * Full-screen pager over a list of car pictures, started with the list, a start position and
 * paging state in its intent. readIntent must run before initViews and initPager, because the
 * adapter and the "n/total" title read the list and index it sets. loadNextPage fetches further
 * pages on a background NetTask. onSuccess appends those images to the same pics list the adapter
 * holds and advances nextPage, and the loading flag stays set until a callback clears it. The
 * scale and edge callbacks switch the pager's own touch handling on and off, and taps on other
 * views slide the top and bottom bars.
 */
package com.android.telberio.activity.vehiclemodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.telberio.R;
import com.android.telberio.adapter.ImagePagerAdapter;
import com.android.telberio.model.PicModel;
import com.android.telberio.parser.PicListResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.CarDbImagesEngine;
import com.android.telberio.net.request.CarTypeImagesRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.BitmapLoader;
import com.android.telberio.util.DiskCache;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.view.CustomViewPager;
import com.android.telberio.view.TouchDirection;
import com.android.telberio.view.scaleimageview.ImageScaleListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CarPicsGalleryActivity extends Activity implements View.OnClickListener,
NetTaskListener, ImageScaleListener {

    private ImagePagerAdapter adapter;
    private CustomViewPager viewPager;
    RelativeLayout topBar;
    View bottomBar;
    TextView titleView;

    /**
     * onClick flips this after every toggleBars call, so it tells which animation pair the next
     * tap will play.
     */
    private boolean barsVisible = true;
    private BitmapLoader imageCache;

    /**
     * Shared with the adapter: items appended here in onSuccess appear after notifyDataSetChanged
     * without rebuilding the adapter.
     */
    ArrayList pics;
    private String carId, brandId;
    private int picType; // 大类图片ID

    private NetTask task;

    /**
     * Starts at 0, but readIntent replaces it, using 1 when the intent has no value.
     */
    int nextPage = 0; // 请求某项分类下的图片第几页
    int totalPage; // 共分页
    int currentIndex = 0; // 当前图片

    int totalCount = 0; // 全部图片个数

    /**
     * True from the start of loadNextPage until onSuccess, onFailure or onCancel runs.
     */
    boolean loading = false;

    /**
     * up selects the slide_*_up pair, otherwise the slide_*_down pair. Only the bottom bar's
     * animation carries a CarPicsGalleryAnimationListener, given the same direction flag.
     */
    private void toggleBars(boolean up) {
        Animation topa, bottoma;
        if (up) {
            topa = AnimationUtils.loadAnimation(this, R.anim.slide_top_up);
            bottoma = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_up);
        } else {
            topa = AnimationUtils.loadAnimation(this, R.anim.slide_top_down);
            bottoma = AnimationUtils
                    .loadAnimation(this, R.anim.slide_bottom_down);

        }
        bottoma.setAnimationListener(new CarPicsGalleryAnimationListener(this,
                up));
        topBar.startAnimation(topa);
        bottomBar.startAnimation(bottoma);

    }

    /**
     * Returns true only when every byte is copied and both streams close inside the try. A null or
     * missing source, or a null destination, returns false before anything is opened.
     * FileOutputStream truncates an existing destination file, and any IOException is printed and
     * yields false.
     */
    private boolean copyFile(File destFile, File srcFile) {
        if (srcFile == null || !srcFile.exists() || destFile == null) {
            AppLog.logInfo("CarPicsGalleryActivity", "param error");
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        boolean ret = false;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024 * 256]; // 256KB
            int readLen;
            while ((readLen = in.read(buffer)) != -1) {
                out.write(buffer, 0, readLen);
            }
            // Closing here lets a failed close count as a failed copy; the finally block closes
            // again, which does nothing once a stream is closed.
            in.close();
            out.close();
            ret = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * 分享图片。
     */
    private void sharePic(int index) {
        // index comes from currentIndex, so it must be a valid position in pics.
        PicModel picModel = (PicModel) pics.get(index);
        String imgUrl = picModel.getUrl();
        // The image URL doubles as the site, title and link URL, so each share target links
        // straight to the picture.
        String siteUrl = imgUrl;

        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(getString(R.string.share_title));
        oks.setSite(getString(R.string.share_title));
        oks.setSiteUrl(siteUrl);
        oks.setUrl(siteUrl);
        oks.setTitleUrl(siteUrl);
        oks.setText(getString(R.string.share_title));
        oks.setImageUrl(imgUrl);
        oks.setShareContentCustomizeCallback(new CarPicsShareCallback(this));
        oks.show(this);
    }

    /**
     * Sets loading to true; onSuccess, onFailure and onCancel each reset it. A
     * non-empty brandId selects the brand image engine; otherwise carId is used. Task id 0 is not
     * checked in the callbacks.
     */
    final void loadNextPage() {
        // Halts pending ImageLoader work before the page request starts.
        ImageLoader.getInstance(this).stop();

        loading = true;
        BaseNetEngine request;
        if (!TextUtils.isEmpty(brandId)) {
            // picType is sent as text (3 becomes "3") along with the page number nextPage.
            request = new CarDbImagesEngine(brandId, picType + "", nextPage);
        } else {
            request = new CarTypeImagesRequest(carId, picType + "",
                    nextPage);
        }
        task = new NetTask(this, request, 0);
        task.setListener(this);
        // The request runs on a new plain thread, and its outcome comes back through onSuccess,
        // onFailure or onCancel on this activity.
        new Thread(task).start();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Fails fast with an exception when there is no launching intent.
        if (intent == null) {
            throw new IllegalArgumentException("please input arguments");
        }
        brandId = intent.getStringExtra("brand_id");
        carId = intent.getStringExtra("car_id");

        // Held as given. The pager, save and share paths all index it, and onSuccess calls addAll
        // on it, so callers must pass the list.
        pics = intent
                .getParcelableArrayListExtra("car_pics_array");
        totalCount = intent.getIntExtra("car_pics_total", 0);
        // When the extras are absent, the defaults are type 1, index 0, next page 1, and totals of
        // 0.
        picType = intent.getIntExtra("car_pic_type", 1);
        currentIndex = intent.getIntExtra("car_pics_index", 0);
        nextPage = intent.getIntExtra("car_pics_next_page", 1);
        totalPage = intent.getIntExtra("car_pics_total_page", 0);
    }

    private void initViews() {
        imageCache = BitmapLoader.getInstance(this);

        viewPager = (CustomViewPager) findViewById(R.id.car_pics_gallery_pager);
        topBar = (RelativeLayout) findViewById(R.id.car_pics_gallery_top);
        bottomBar = (RelativeLayout) findViewById(R.id.car_pics_gallery_bottom);
        titleView = (TextView) findViewById(R.id.activity_title);

        // 关闭
        findViewById(R.id.activity_close_btn).setOnClickListener(this);
        // Hides the right-hand settings button in the title bar.
        findViewById(R.id.setting_btn).setVisibility(View.GONE);

        findViewById(R.id.car_pics_gallery_save_btn).setOnClickListener(this);
        findViewById(R.id.car_pics_gallery_share_btn).setOnClickListener(this);
    }

    private void initPager() {
        adapter = new ImagePagerAdapter(this, pics, this, this, imageCache);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new CarPicsPageChangeListener(this));

        viewPager.setCurrentItem(currentIndex);

        // The title is one-based: index 4 with 40 pictures reads "5/40".
        titleView.setText((currentIndex + 1) + "/" + totalCount);
    }

    private void saveToStorage() {
        int index = currentIndex;
        PicModel model = (PicModel) pics.get(index);
        String imageUrl = model.getUrl();
        // If the file named here does not exist, copyFile returns false and the failure toast is
        // shown.
        File srcFile = new DiskCache(this).getFile(imageUrl);
        String fileName = URLUtil.guessFileName(imageUrl, null, null);
        // When no name can be guessed from the URL, a fixed fallback name is used. Two pictures
        // that resolve to the same name overwrite each other.
        if (TextUtils.isEmpty(fileName)) {
            fileName = "unknown.jpg";
        }
        File destFile = new File(StoragePaths.appDir + "/" + fileName);
        if (copyFile(destFile, srcFile)) {
            Toast.makeText(this,
                    String.format(getString(R.string.car_pics_saved_in_folder), destFile.getAbsolutePath()),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.car_pics_save_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLeftEdgeReached() {
        // 当前为第一页, 向右滑动
        if (currentIndex != 0) {
            viewPager.setIsNeedHandleEvent(true);
            viewPager.setReverseTouchNotHandleEvent(TouchDirection.RIGHT);
        } else {
            viewPager.setIsNeedHandleEvent(false);
        }
    }

    @Override
    public void onSuccess(int id, BaseNetEngine engine) {
        // 下一页图片请求
        loading = false;
        PicListResultData result = (PicListResultData) engine.getResultData();
        // A non-zero error code shows the server tip, or a generic network message when the tip is
        // empty, and leaves pics and nextPage untouched.
        if (result.getErrorCode() != 0) {
            String tip = result.getErrorTip();
            if (!TextUtils.isEmpty(tip)) {
                Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.common_network_failed,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            ArrayList images = result.getImages();
            // A null image list is ignored, so the paging state also stays as it was.
            if (images != null) {
                pics.addAll(images);
                adapter.notifyDataSetChanged();

                int currentPage = result.getCurrentPage();
                totalPage = result.getTotalPage();

                totalCount = result.getTotal();
                // The server's total replaces the intent's, so the title can change even though
                // the index does not.
                titleView.setText((currentIndex + 1) + "/" + totalCount);

                AppLog.logInfo("CarPicsGalleryActivity", "onTaskRunSuccessful currentPage:" + currentPage + "    totalPage:" + totalPage);
                // Trace: with totalPage 5, currentPage 2 gives nextPage 3, while currentPage 4 or
                // higher pins nextPage at 5, equal to totalPage.
                if (currentPage < totalPage - 1) {
                    nextPage = currentPage + 1;
                } else {
                    // 纠正nextPage
                    nextPage = totalPage;
                }
            }
        }
    }

    @Override
    public void onFailure(int id) {
        loading = false;
    }

    @Override
    public void onRightEdgeReached() {
        // 当前为最后一页, 向左滑动
        if (currentIndex == viewPager.getAdapter().getCount() - 1) {
            viewPager.setIsNeedHandleEvent(false);
        } else {
            viewPager.setIsNeedHandleEvent(true);
            viewPager.setReverseTouchNotHandleEvent(TouchDirection.LEFT);
        }
    }

    @Override
    public void onCancel(int id) {
        loading = false;
    }

    @Override
    public void onScaleBegin() {
    }

    @Override
    public void onScaleEnd() {
    }

    @Override
    public void onOriginalSize() {
        // Pager handling returns once the image is back at its original size; zooming in or
        // dragging turns it off.
        viewPager.setIsNeedHandleEvent(true);
    }

    @Override
    public void onZoomedIn() {
        viewPager.setIsNeedHandleEvent(false);
    }

    @Override
    public void onDragging() {
        viewPager.setIsNeedHandleEvent(false);
    }

    @Override
    public void onClick(View v) {
        // The three buttons have fixed actions; any other view that routes its clicks here toggles
        // the bars.
        switch (v.getId()) {
            case R.id.car_pics_gallery_save_btn:
                MobclickAgent.onEvent(this, "PhotoStorage");
                saveToStorage();
                break;

            case R.id.car_pics_gallery_share_btn:
                MobclickAgent.onEvent(this, "SharePhoto");
                sharePic(currentIndex);
                break;

            case R.id.activity_close_btn:
                finish();
                break;
            default:
                // Passes the current visibility, then flips it, so the first tap plays the up
                // animations and the next plays the down ones.
                toggleBars(barsVisible);
                barsVisible = !barsVisible;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_car_pics_gallery);

        readIntent();
        initViews();
        initPager();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the bitmap loader's outstanding work when the activity is destroyed.
        imageCache.cancelAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

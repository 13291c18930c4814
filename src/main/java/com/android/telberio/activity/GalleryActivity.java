/*
 * Full-screen image viewer that downloads a picture list for either an information article or a
 * forum thread, then pages through it. onCreate reads the ids and the starting index from the
 * intent, binds the views and runs a NetTask on a new thread. onSuccess builds the pager, while a
 * failure turns the loading view into a tap-to-retry button. Zoom and edge callbacks from the
 * image views switch the custom pager's touch handling on and off, so panning a zoomed image does
 * not flip pages. Taps on other views toggle the top and bottom bars.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.telberio.R;
import com.android.telberio.adapter.ImagePagerAdapter;
import com.android.telberio.model.PicModel;
import com.android.telberio.parser.PicListResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.BbsGalleryEngine;
import com.android.telberio.net.request.InformationGalleryRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.BitmapLoader;
import com.android.telberio.util.DiskCache;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.view.CustomViewPager;
import com.android.telberio.view.TouchDirection;
import com.android.telberio.view.scaleimageview.ImageScaleListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GalleryActivity extends Activity implements View.OnClickListener, NetTaskListener, ImageScaleListener
{
    View topBar;
    View bottomBar;
    TextView counterText;
    /**
     * Null until the first successful load; the share and save cases in onClick check this before
     * use.
     */
    ArrayList<PicModel> picModels;
    /**
     * Zero-based index of the shown picture; readIntent converts the one-based extra.
     */
    int currentIndex;

    private CustomViewPager viewPager;
    private ImagePagerAdapter imageAdapter;
    /**
     * True while the bars are shown. onClick passes it to animateControls as isHiding and then
     * inverts it.
     */
    private boolean controlsVisible = true;
    private View loadingView;

    private String informationId;
    private String threadId;

    private NetTask netTask;
    private BitmapLoader bitmapLoader;

    /**
     * isHiding selects the hide or show animations for both bars. Only the bottom animation
     * carries a listener, which gets the same flag, so one callback fires per toggle.
     */
    private void animateControls(boolean isHiding)
    {
        Animation topAnimation;
        Animation bottomAnimation;
        if (isHiding)
        {
            topAnimation = AnimationUtils.loadAnimation(this, R.anim.gallery_top_bar_hide);
            bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.gallery_bottom_bar_hide);
        } else
        {
            topAnimation = AnimationUtils.loadAnimation(this, R.anim.gallery_top_bar_show);
            bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.gallery_bottom_bar_show);
        }

        bottomAnimation.setAnimationListener(new GalleryAnimationListener(this, isHiding));
        topBar.startAnimation(topAnimation);
        bottomBar.startAnimation(bottomAnimation);
    }

    /**
     * 复制单个文件
     * 
     * @param newFile 复制后的文件
     * @param oldFile 原文件
     * @return 是否复制成功
     */
    private boolean copyFile(File newFile, File oldFile)
    {
        // Fails early, before any stream is opened.
        if (oldFile == null || !oldFile.exists() || newFile == null)
        {
            AppLog.logInfo("GalleryActivity", "param error");
            return false;
        }

        InputStream inStream = null;
        FileOutputStream fs = null;
        try
        {
            inStream = new FileInputStream(oldFile); // 读入原文件
            fs = new FileOutputStream(newFile);
            // Copies in 256 KB chunks until read returns -1. FileOutputStream truncates an
            // existing newFile, so an earlier file at that path is overwritten.
            byte buffer[] = new byte[256 * 1024];
            int length;
            while ((length = inStream.read(buffer)) != -1)
            {
                fs.write(buffer, 0, length);
            }
            // Closing inside the try lets a close failure reach the catch and return false. The
            // finally block then closes again, which has no further effect on streams already
            // closed.
            inStream.close();
            fs.close();
            return true;
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            closeQuietly(inStream);
            closeQuietly(fs);
        }
        return false;
    }

    /**
     * Null-tolerant close for finally blocks. An IOException is printed and swallowed, so it
     * cannot replace the caller's result.
     */
    private static void closeQuietly(Closeable c)
    {
        if (c != null)
        {
            try
            {
                c.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分享该图片
     * 
     * @param index
     */
    private void shareImage(int index)
    {
        // index must be within picModels; onClick calls this only once picModels is set.
        PicModel model = picModels.get(index);

        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(getString(R.string.share_title));
        oks.setSite(getString(R.string.share_title));
        // The picture URL serves as site, link, title link and image address; the content
        // customizer receives this activity.
        oks.setSiteUrl(model.getUrl());
        oks.setUrl(model.getUrl());
        oks.setTitleUrl(model.getUrl());
        oks.setText(getString(R.string.share_title));
        oks.setImageUrl(model.getUrl());

        oks.setShareContentCustomizeCallback(new GalleryShareCustomizer(this));
        oks.show(this);
    }

    private void initViews()
    {
        loadingView = this.findViewById(R.id.loading_view);
        ((TextView) this.findViewById(R.id.title)).setText(R.string.picture);
        findViewById(R.id.back_layout).setOnClickListener(this);

        viewPager = (CustomViewPager) findViewById(R.id.pager);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        // counterText is the title view itself, so initPager's counter replaces the title text set
        // above.
        counterText = (TextView) findViewById(R.id.title);
        findViewById(R.id.push_test).setVisibility(View.GONE);
        findViewById(R.id.save_image).setOnClickListener(this);
        findViewById(R.id.share_image).setOnClickListener(this);
    }

    /**
     * Runs only after a successful load: it swaps the loading view for the pager and jumps to
     * currentIndex.
     */
    private void initPager()
    {
        loadingView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);

        imageAdapter = new ImagePagerAdapter(this, picModels, this, this, bitmapLoader);
        viewPager.setAdapter(imageAdapter);
        viewPager.setOnPageChangeListener(new GalleryPageChangeListener(this));
        viewPager.setCurrentItem(currentIndex);
        // Shows a one-based position, e.g. currentIndex 2 of 10 pictures gives 3/10.
        counterText.setText((currentIndex + 1) + "/" + picModels.size());
    }

    /**
     * 将当前的图片另存至应用目录
     */
    private void saveImage()
    {
        // Source is the disk-cache file for the picture's URL. If it is null or missing, copyFile
        // returns false and the failure toast shows.
        PicModel picModel = picModels.get(currentIndex);
        String url = picModel.getUrl();

        DiskCache cache = new DiskCache(this);
        File srcFile = cache.getFile(url);

        // The name is taken from the URL, e.g. a URL ending in /img/a.jpg gives a.jpg; an empty
        // result falls back to unknown.jpg.
        String fileName = URLUtil.guessFileName(url, null, null);
        if (TextUtils.isEmpty(fileName))
        {
            fileName = "unknown.jpg";
        }

        // Two pictures with the same derived name go to the same path, and the later save replaces
        // the earlier copy.
        File destFile = new File(StoragePaths.appDir + "/" + fileName);

        boolean succeed = copyFile(destFile, srcFile);
        if (succeed)
        {
            Toast.makeText(this, String.format(getString(R.string.save_image_succeed), destFile.getAbsolutePath()),
                Toast.LENGTH_LONG).show();
        } else
        {
            Toast.makeText(this, R.string.save_record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void readIntent()
    {
        Intent intent = getIntent();
        informationId = intent.getStringExtra("information_id");
        threadId = intent.getStringExtra("thread_id");
        currentIndex = intent.getIntExtra("current_index", 0);

        // The extra is one-based: 3 becomes index 2, and a missing extra becomes -1.
        currentIndex--;
    }

    /**
     * Shows the spinner and loading text and removes the retry listener, so taps during loading do
     * nothing. It then hides the pager and fetches the article's pictures on a new thread with
     * request type 0.
     */
    private void loadInformation()
    {
        loadingView.setVisibility(View.VISIBLE);
        this.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        ((TextView) this.findViewById(R.id.loading_text)).setText(R.string.loading_str);
        loadingView.setOnClickListener(null);
        viewPager.setVisibility(View.GONE);

        InformationGalleryRequest engine = new InformationGalleryRequest(informationId);
        netTask = new NetTask(this, engine, 0);
        netTask.setListener(this);
        new Thread(netTask).start();
    }

    /**
     * Same steps as loadInformation but for the thread's pictures, with request type 1; chosen
     * whenever informationId is empty.
     */
    private void loadBbsThread()
    {
        loadingView.setVisibility(View.VISIBLE);
        this.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        ((TextView) this.findViewById(R.id.loading_text)).setText(R.string.loading_str);
        loadingView.setOnClickListener(null);
        viewPager.setVisibility(View.GONE);

        BbsGalleryEngine engine = new BbsGalleryEngine(threadId);
        netTask = new NetTask(this, engine, 1);
        netTask.setListener(this);
        new Thread(netTask).start();
    }

    /**
     * Turns the loading view into a retry button: the spinner is hidden, fail_reload is shown, and
     * clicks go to onClick's loading_view case. The bottom bar is hidden here, which onSuccess
     * later undoes.
     */
    private void showLoadError()
    {
        viewPager.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        this.findViewById(R.id.progressbar).setVisibility(View.GONE);
        ((TextView) this.findViewById(R.id.loading_text)).setText(R.string.fail_reload);
        loadingView.setOnClickListener(this);
    }

    @Override
    public void onLeftEdgeReached()
    {
        // At the image's left edge, the pager takes touch events again if an earlier page exists,
        // with TouchDirection.RIGHT passed to setReverseTouchNotHandleEvent. On the first page,
        // pager handling stays off.
        if (currentIndex != 0)
        {
            viewPager.setIsNeedHandleEvent(true);
            viewPager.setReverseTouchNotHandleEvent(TouchDirection.RIGHT);
        } else
        {
            viewPager.setIsNeedHandleEvent(false);
        }
    }

    @Override
    public void onSuccess(int requestType, BaseNetEngine request)
    {
        // requestType is not checked; the cast expects a PicListResultData from both request
        // types. Error code 0 means success, and any other code shows the retry view.
        PicListResultData result = (PicListResultData) request.getResultData();
        if (result.getErrorCode() == 0)
        {
            picModels = result.getImages();
            initPager();
            // showLoadError hides only the bottom bar, so after a retry it is set back to match
            // the top bar's current visibility.
            if (bottomBar.getVisibility() != topBar.getVisibility())
            {
                bottomBar.setVisibility(topBar.getVisibility());
            }
        } else
        {
            showLoadError();
        }
    }

    @Override
    public void onFailure(int requestType)
    {
        showLoadError();
    }

    @Override
    public void onCancel(int requestType)
    {
    }

    @Override
    public void onRightEdgeReached()
    {
        // Mirror of onLeftEdgeReached. The last page is the adapter count minus one, e.g. index 9
        // of 10 pictures.
        if (currentIndex != viewPager.getAdapter().getCount() - 1)
        {
            viewPager.setIsNeedHandleEvent(true);
            viewPager.setReverseTouchNotHandleEvent(TouchDirection.LEFT);
        } else
        {
            viewPager.setIsNeedHandleEvent(false);
        }
    }

    public void onImageStateChanged(int state)
    {
    }

    @Override
    public void onScaleBegin()
    {
    }

    @Override
    public void onScaleEnd()
    {
    }

    @Override
    public void onOriginalSize()
    {
        // At original size, swipes page again. onZoomedIn and onDragging turn pager handling off
        // so the gesture pans the image instead.
        viewPager.setIsNeedHandleEvent(true);
    }

    @Override
    public void onZoomedIn()
    {
        viewPager.setIsNeedHandleEvent(false);
    }

    @Override
    public void onDragging()
    {
        viewPager.setIsNeedHandleEvent(false);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.back_layout:
            finish();
            break;
        case R.id.share_image:
            if (picModels != null)
                shareImage(currentIndex);
            break;
        case R.id.save_image:
            if (picModels != null)
                saveImage();
            break;
        case R.id.loading_view:
            // Retry repeats the choice made in onCreate: article pictures when informationId is
            // set, thread pictures otherwise.
            if (!TextUtils.isEmpty(informationId))
            {
                loadInformation();
            } else
            {
                loadBbsThread();
            }
            break;
        default:
            // Any other clicked view toggles the bars, but only while the pager is visible, that
            // is, after pictures have loaded.
            if (viewPager.getVisibility() == View.VISIBLE)
            {
                animateControls(controlsVisible);
                controlsVisible = !controlsVisible;
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must precede setContentView; the layout provides its own title and bars.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_gallery);
        readIntent();
        initViews();

        // Fetched before loading starts, because initPager hands this loader to the image adapter.
        bitmapLoader = BitmapLoader.getInstance(this);
        if (!TextUtils.isEmpty(informationId))
        {
            loadInformation();
        } else
        {
            loadBbsThread();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels an in-flight request and detaches this activity as its listener. Pending bitmap
        // loads are then cancelled as well.
        if (netTask != null)
        {
            netTask.cancel();
            netTask.setListener(null);
            netTask = null;
        }
        bitmapLoader.cancelAll();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Umeng page tracking, paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

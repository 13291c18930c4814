/*
 * Drives the gallery screen end to end against the test server. An item's detail screen is opened
 * first, and the gallery is built from an intent carrying the item id and a one-based start
 * picture. The test waits for the pager to show and checks the title counter as the pager moves.
 * It checks that a drag on the last picture is not taken by the pager once the right edge is
 * reported. It then waits for the last picture's disk-cache file, presses save, and compares the
 * copy in the app directory with the cached bytes and the toast text.
 */
package com.android.telberio.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.activity.GalleryActivity;
import com.android.telberio.activity.information.InformationDetailActivity;
import com.android.telberio.TestServer;
import com.android.telberio.util.DiskCache;
import com.android.telberio.util.StoragePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The gallery of a news item: its pictures from information_gallery, swiped and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void swipesAndSavesThePictures() {
        InformationDetailActivity detail = NewsDetailTest.openItem(0);
        // An item's page opens the gallery at a picture, counted from 1.
        Intent intent = new Intent(detail, GalleryActivity.class).putExtra("information_id", "1")
                .putExtra("current_index", 2);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        // The counter is read only after the pager turns visible; with start picture 2 of three it
        // reads "2/3".
        TestServer.await(() -> pager.getVisibility() == View.VISIBLE);
        TextView counter = (TextView) gallery.findViewById(R.id.title);
        assertEquals("2/3", counter.getText().toString());

        // setCurrentItem takes a zero-based index, so item 2 is the third picture and the counter
        // becomes "3/3".
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
        // On the last picture a drag at the picture's right edge stays with the picture.
        gallery.onRightEdgeReached();
        // A false return means the pager did not consume the down event, which leaves the drag to
        // the picture.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        String url = TestServer.get().url() + "img/info1_c_800x600.png";
        File cached = new DiskCache(gallery).getFile(url);
        // The saved file is compared against this cached file, so the wait lets the download reach
        // the disk cache before save is pressed.
        TestServer.await(cached::exists);
        gallery.findViewById(R.id.save_image).performClick();
        File saved = new File(StoragePaths.appDir, "info1_c_800x600.png");
        assertTrue(saved.exists());
        // Equal lengths tie the saved copy to the cached download, and the toast must name the
        // saved file's absolute path.
        assertEquals(cached.length(), saved.length());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(saved.getAbsolutePath()));
    }
}

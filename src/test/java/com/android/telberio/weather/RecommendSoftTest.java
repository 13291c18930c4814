/*
 * Walks through the recommended-apps screen against TestServer. The list first shows five apps
 * between a header row and a footer row. Scrolling to the end loads a sixth app, whose text and
 * 72-pixel server icon are checked. Tapping an app opens a confirmation dialog. Confirming starts
 * a view intent for the app's file on the server and records a recommend_click statistic under the
 * app's id.
 */
package com.android.telberio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.RecommendSoftActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The recommended apps, from the home screen's tile: two pages, and an app's download opened. */
@RunWith(RobolectricTestRunner.class)
public class RecommendSoftTest {

    @Test
    public void listTheAppsAndOpenADownload() {
        HomePageActivity home = Jobs.home();
        home.findViewById(R.id.home_recommendSoftLayout).performClick();
        RecommendSoftActivity softs = Jobs.next(home, RecommendSoftActivity.class);
        ListView list = softs.findViewById(R.id.softListView);
        // The first page has five apps (with the list's header and footer rows); scrolled to its end,
        // the list asks for the second page.
        TestServer.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 5 + 2);
        // Selecting position 5, the last app of the first page, is what makes the list request the
        // next page.
        list.setSelection(5);
        ShadowLooper.idleMainLooper();
        TestServer.await(() -> list.getAdapter().getCount() == 6 + 2);
        // Position 7 is the footer once the second page has arrived, and its bottom padding is
        // negative at that point.
        assertTrue(list.getAdapter().getView(7, null, list).getPaddingBottom() < 0);
        // Position 0 is the header, so position 6 holds the sixth app, the one from the second
        // page.
        View row = list.getAdapter().getView(6, null, list);
        assertEquals("代驾服务", ((TextView) row.findViewById(R.id.soft_title)).getText().toString());
        assertEquals("酒后一键叫代驾，价格透明。", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        // Its icon comes from the server (72 x 72).
        ImageView icon = row.findViewById(R.id.soft_icon);
        // The icon is fetched asynchronously, so the test waits until a bitmap of the expected
        // width is set.
        TestServer.await(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 72);

        // The third app: its download, after a confirmation.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(softs.getString(R.string.recommend_soft_confirm),
                ((TextView) dialog.findViewById(R.id.dialog_with_message_msg)).getText().toString());
        // This button is the one that leads on to the download; the started intent is checked
        // right after it.
        dialog.findViewById(R.id.dialog_with_message_button_nagetive).performClick();
        Intent open = shadowOf(softs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        Map<String, String> soft = TestServer.get().store.first("recommend_soft", "id", "3");
        assertEquals(TestServer.get().url() + "files/" + soft.get("path"), open.getDataString());
        assertNotNull(TestServer.get().store.file(soft.get("path")));
        // The click is counted under the app's id.
        TestServer.await(() -> TestServer.get().store.select("pub_statistic",
                s -> s.get("event").equals("recommend_click") && s.get("params").equals("{id=3}")).size() > 0);
    }
}

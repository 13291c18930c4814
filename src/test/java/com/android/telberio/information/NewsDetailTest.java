/*
 * Tests the news detail screen and supplies static helpers that the gallery test reuses. openItem
 * goes from the home screen to the news list, taps a row and waits for the detail screen's web
 * view. logIn fills the login screen with user 2's account, waits for it to finish and feeds its
 * result back to the activity that asked for it, and loggedInHome logs in from the user center tab
 * before any item is opened. The tests cover paging through an item's web pages, reading and
 * posting comments, an empty second comment page, the share reward tip, and collecting an item.
 * Each server round trip is awaited through TestServer.await.
 */
package com.android.telberio.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.BrowserActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.activity.information.InfoCommentListActivity;
import com.android.telberio.activity.information.InfoMainActivity;
import com.android.telberio.activity.information.InformationDetailActivity;
import com.android.telberio.database.ReadInfoDao;
import com.android.telberio.model.Comment;
import com.android.telberio.view.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * A news item: its pages, comments, share and collect.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    /** Opens the item in the given row of the headline list. */
    static InformationDetailActivity openItem(int row) {
        // Uses a new home screen from Jobs.home(); callers that need a logged-in user pass their
        // own home screen to the other overload.
        return openItem(Jobs.home(), row);
    }

    static InformationDetailActivity openItem(HomePageActivity home, int row) {
        // The headline tab is the fragment container's first child, index 0.
        InfoMainActivity main = NewsListTest.openNews(home);
        PullToRefreshListView list = NewsListTest.tabList(main, 0);
        TestServer.await(() -> list.getVisibility() == View.VISIBLE);
        // Rows follow the pull header and the banners.
        list.performItemClick(null, row + 2, 0);
        InformationDetailActivity detail = Jobs.next(main, InformationDetailActivity.class);
        // Waiting for the web view to show lets callers read lastUrl and the page indicator as
        // soon as this returns.
        TestServer.await(() -> detail.findViewById(R.id.website).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Logs in as user 2 on the login screen that the activity asked for, and hands it the result. */
    static void logIn(Activity from) {
        // The activity must have just started the login screen for a result; that request's intent
        // is used both to build the login screen and to match the result handed back.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        UserLoginActivity login = logIn(asked.intent);
        // The code and data the login screen set on finishing are delivered as if it had returned,
        // so the action that asked for a login can go on.
        shadowOf(from).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    static UserLoginActivity logIn(Intent intent) {
        // Fails at once if the intent is for some other screen.
        assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Login is a server call; once isFinishing turns true the result code read by the caller
        // is the one the screen finished with.
        TestServer.await(login::isFinishing);
        return login;
    }

    /** The home screen with user 2 logged in from the user center tab. */
    static HomePageActivity loggedInHome() {
        HomePageActivity home = Jobs.home();
        // View id 3000 is the user center tab that the doc comment names; idling the looper lets
        // the tab switch finish before its login button is looked up.
        home.findViewById(3000).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.login_btn).performClick();
        // Here the login intent comes from the plain started-activity queue, and no result is
        // passed back to the home screen.
        logIn(shadowOf(home).getNextStartedActivity());
        return home;
    }

    static String lastUrl(Activity detail) {
        // Reads, from the web view's shadow, the URL it was last told to load; nothing is fetched.
        return shadowOf((WebView) detail.findViewById(R.id.website)).getLastLoadedUrl();
    }

    static String text(Activity activity, int id) {
        // Searching from the window's decor view finds ids inside fragments as well as in the
        // activity layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void readsAnItemPageByPage() throws Exception {
        InformationDetailActivity detail = openItem(0);
        // Item 1's first page: the URL ends in the item id and then the page number.
        assertTrue(lastUrl(detail), lastUrl(detail).endsWith("/page/information/1/1"));
        assertEquals("1/2", text(detail, R.id.page_indicator));
        assertEquals("3", text(detail, R.id.comment_count));
        assertFalse(detail.findViewById(R.id.prev_button).isEnabled());
        // The URL points at the running test server, so the page body can be fetched directly to
        // check its content.
        try (InputStream in = new URL(lastUrl(detail)).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("家用轿车依然是主力"));
        }

        detail.findViewById(R.id.next_button).performClick();
        assertTrue(lastUrl(detail).endsWith("/page/information/1/2"));
        assertEquals("2/2", text(detail, R.id.page_indicator));
        assertFalse(detail.findViewById(R.id.next_button).isEnabled());
        // A web link in the page opens in the in-app browser.
        WebView webView = (WebView) detail.findViewById(R.id.website);
        String link = TestServer.get().url() + "page/insurance";
        // A true return means the web view does not load the link itself; the detail screen starts
        // the browser instead, with the link in the "url" extra.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(link, browser.getStringExtra("url"));
        detail.findViewById(R.id.prev_button).performClick();
        assertTrue(lastUrl(detail).endsWith("/page/information/1/1"));

        // Opening the item has recorded it as read in the local database under its id "1".
        assertTrue(ReadInfoDao.getInstance(detail).isRead("1"));
    }

    @Test
    public void readsAndPostsComments() {
        InformationDetailActivity detail = openItem(1);
        detail.findViewById(R.id.comment_entry).performClick();
        InfoCommentListActivity comments = Jobs.next(detail, InfoCommentListActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.comment_listview);
        TestServer.await(() -> list.getVisibility() == View.VISIBLE);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // Counting on the wrapped adapter leaves out the pull header and the footer, so only
        // comments are counted.
        int before = adapter.getWrappedAdapter().getCount();
        assertEquals("长期停车断负极这个办法好用。", ((Comment) adapter.getWrappedAdapter().getItem(0)).getText());

        ((EditText) comments.findViewById(R.id.editview)).setText("电瓶去年换过，冬天还是得注意");
        comments.findViewById(R.id.submit_button).performClick();
        // Submitting with no user logged in asks for a login, and handing back the login result
        // lets the pending comment be posted.
        logIn(comments);
        // The list refreshes itself a moment after the comment is posted.
        TestServer.await(() -> {
            // Each poll advances the main looper by 100 ms so the delayed refresh can run, and the
            // wait ends only when the count has grown by exactly one.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return adapter.getWrappedAdapter().getCount() == before + 1;
        });
        // Position 0 holds the newest comment, so the posted text heads the list under user 2's
        // name, and the input field has been cleared.
        Comment newest = (Comment) adapter.getWrappedAdapter().getItem(0);
        assertEquals("电瓶去年换过，冬天还是得注意", newest.getText());
        assertEquals("小李爱车", newest.getName());
        assertEquals("", text(comments, R.id.editview));
    }

    @Test
    public void anEmptyNextPageKeepsTheLoadedComments() {
        // Eleven comments on item 3: two pages of the server's ten.
        List<Map<String, String>> rows = TestServer.get().store.table("information_comments");
        // The loop index also forms the minute of each time, so every added row has its own time
        // and the one with index 10 is the oldest.
        for (int i = 10; i <= 20; i++) {
            rows.add(Map.of("information_id", "3", "name", "车友", "text", "评论" + i, "time", "2026-12-08 10:" + i, "avatar", "img/avatar1_64x64.png"));
        }
        InformationDetailActivity detail = openItem(2);
        detail.findViewById(R.id.comment_entry).performClick();
        InfoCommentListActivity comments = Jobs.next(detail, InfoCommentListActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.comment_listview);
        TestServer.await(() -> list.getVisibility() == View.VISIBLE);
        // The oldest is taken down before the user reaches the end, so the next page comes back empty.
        rows.removeIf(c -> "评论10".equals(c.get("text")));
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The last adapter position is the load-more footer, whose label is checked in the wait
        // below.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        // Selecting the position just before the footer scrolls the list to its end, which asks
        // for the next page.
        list.setSelection(adapter.getCount() - 2);
        // The wait ends either on the no-more label or if the list hides, and the asserts after it
        // tell the two outcomes apart.
        TestServer.await(() -> list.getVisibility() != View.VISIBLE
                || comments.getString(R.string.refresh_no_more).equals(text(footer, R.id.tv_lable)));
        // The ten loaded comments stay on screen.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(10, adapter.getWrappedAdapter().getCount());
        // Removes every comment of item 3 from the store, the added ones included.
        rows.removeIf(c -> "3".equals(c.get("information_id")));
    }

    @Test
    public void sharingReportsTheShareTask() {
        // The item is opened from a home screen where user 2 is already logged in, since the
        // reward tip is checked for that user.
        InformationDetailActivity detail = openItem(loggedInHome(), 0);
        detail.findViewById(R.id.share_entry).performClick();
        ShadowWindowManagerImpl windows = Shadow.extract(detail.getSystemService(Context.WINDOW_SERVICE));
        // The reward tip is a window added through the window manager, not a view in the activity,
        // so it is looked up among the shadowed window manager's views by its point_text child.
        View tip = windows.getViews().stream().filter(v -> v.findViewById(R.id.point_text) != null).findFirst().get();
        TestServer.await(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("+3", text(tip, R.id.point_text));
        assertEquals(detail.getString(R.string.information_reward), text(tip, R.id.reward_title));
    }

    @Test
    public void collectsAnItem() {
        InformationDetailActivity detail = openItem(2);
        ImageButton collect = (ImageButton) detail.findViewById(R.id.collect_button);
        // getCreatedFromResId tells which drawable resource the button shows: the _n one before
        // collecting and the _y one after.
        assertEquals(R.drawable.a1_01_btn_collection_n, shadowOf(collect.getDrawable()).getCreatedFromResId());
        collect.performClick();
        // Collecting needs a login, and handing back the login result lets the screen complete the
        // collect.
        logIn(detail);
        TestServer.await(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.a1_01_btn_collection_y);

        // The server keeps it: the item opens collected, and collecting again takes it back.
        InformationDetailActivity again = Robolectric.buildActivity(InformationDetailActivity.class, detail.getIntent()).setup().get();
        TestServer.await(() -> again.findViewById(R.id.website).getVisibility() == View.VISIBLE);
        ImageButton collected = (ImageButton) again.findViewById(R.id.collect_button);
        assertEquals(R.drawable.a1_01_btn_collection_y, shadowOf(collected.getDrawable()).getCreatedFromResId());
        // User 2 is still logged in, so this click clears the collection with no further login
        // asked.
        collected.performClick();
        TestServer.await(() -> shadowOf(collected.getDrawable()).getCreatedFromResId() == R.drawable.a1_01_btn_collection_n);
    }
}

/*
 * Robolectric tests of the in-app browser and the saved news that opens in it, with pages served
 * by the TestServer. Robolectric's WebView loads nothing by itself, so the tests take the
 * WebViewClient the activity installed and call its page callbacks by hand, pushing entries onto
 * the shadow's history where the web engine would. The browser's stop, refresh, back, forward,
 * toolbar and retry views follow these callbacks. The favourites test inserts rows into
 * newsFavorite directly before it opens the list.
 */
package com.android.telberio.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.BrowserActivity;
import com.android.telberio.activity.NewsFavoriteActivity;
import com.android.telberio.activity.UserCenterActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.database.DatabaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The saved web news and the in-app browser they open in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    @Test
    public void opensASavedNewsInTheBrowser() {
        // A home screen after a login; two favourites are stored under different uids.
        HomePageActivity detail = NewsDetailTest.loggedInHome();
        String page = TestServer.get().url() + "page/information/4/1";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(detail).getWritableDatabase();
        db.execSQL("INSERT INTO newsFavorite(newsId, url, title, uid) VALUES(?, ?, ?, ?)",
                new Object[] {"4", page, "北京限行新规解读", "2"});
        db.execSQL("INSERT INTO newsFavorite(newsId, url, title, uid) VALUES(?, ?, ?, ?)",
                new Object[] {"5", page, "别人的收藏", "1"});

        // The user center is built directly rather than reached through the home screen.
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(R.id.rl_news_favorite).performClick();
        NewsFavoriteActivity favorites = Jobs.next(center, NewsFavoriteActivity.class);
        ListView list = (ListView) favorites.findViewById(R.id.lvFavorite);
        // Only one of the two stored favourites is listed.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        BrowserActivity browser = Jobs.next(favorites, BrowserActivity.class);
        WebView webView = (WebView) browser.findViewById(R.id.browser_webview);
        // The browser loads the URL stored with the favourite.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void browsesBackForwardAndReloads() {
        // Called for its setup; the returned home screen is not used.
        Jobs.home();
        String page = TestServer.get().url() + "page/information/4/2";
        String link = TestServer.get().url() + "page/information/3/1";
        // The browser reads the page from the "url" extra; the title is left empty.
        Intent intent = new Intent().putExtra("url", page).putExtra("title", "");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = (WebView) browser.findViewById(R.id.browser_webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View back = browser.findViewById(R.id.browser_back_button);
        View forward = browser.findViewById(R.id.browser_forward_button);
        View refresh = browser.findViewById(R.id.browser_refresh_button);
        View stop = browser.findViewById(R.id.browser_stop_button);

        // The web engine's part: it keeps the history and tells the client of each page.
        shadowOf(webView).pushEntryToHistory(page);
        client.onPageStarted(webView, page, null);
        // While a page loads, stop is shown and refresh hidden; onPageFinished swaps them back.
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());
        stop.performClick();
        client.onPageFinished(webView, page);
        assertEquals(View.GONE, stop.getVisibility());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // With a single history entry there is nothing to go back to.
        assertFalse(back.isEnabled());

        // The page's link opens in the browser itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, link));
        shadowOf(webView).pushEntryToHistory(link);
        client.onPageStarted(webView, link, null);
        client.onPageFinished(webView, link);
        assertTrue(back.isEnabled());
        assertFalse(forward.isEnabled());
        back.performClick();
        // Back steps the shadow history, so getUrl now returns the first page.
        assertEquals(page, webView.getUrl());
        // The forward button is updated only in onPageFinished, so that callback must run before
        // it is checked.
        client.onPageFinished(webView, page);
        assertTrue(forward.isEnabled());
        forward.performClick();
        assertEquals(link, webView.getUrl());

        refresh.performClick();
        // Refresh reloads the current page once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void aFailedPageOffersARetry() {
        Jobs.home();
        Intent intent = new Intent().putExtra("url", TestServer.get().url() + "page/information/99/1").putExtra("title", "");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = (WebView) browser.findViewById(R.id.browser_webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View tool = browser.findViewById(R.id.browser_tool);
        // The toolbar stays hidden until a load fails.
        assertEquals(View.GONE, tool.getVisibility());
        // An error reported before onPageFinished makes the finish show the toolbar, the title and
        // the retry view.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", "");
        client.onPageFinished(webView, "");
        View retry = browser.findViewById(R.id.browser_title_layout_retry);
        assertEquals(View.VISIBLE, tool.getVisibility());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.browser_title_text).getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // Retry reloads the page, and the error layout stays visible while it does.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.browser_title_layout_error).getVisibility());
        // A finish with no new error hides the toolbar again.
        client.onPageFinished(webView, "");
        assertEquals(View.GONE, tool.getVisibility());
    }

    @Test
    public void answersALocationRequestAndDownloads() {
        Jobs.home();
        String page = TestServer.get().url() + "page/information/4/1";
        Intent intent = new Intent().putExtra("url", page).putExtra("title", "");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = (WebView) browser.findViewById(R.id.browser_webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The wtai link is intercepted (true), and the location answer is posted to the main
        // looper; idling runs it, and it calls the page's showPosition with two coordinates.
        assertTrue(client.shouldOverrideUrlLoading(webView, "wtai://wp/need-local;showPosition"));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript: showPosition('116.4','39.9')", shadowOf(webView).getLastLoadedUrl());

        String file = TestServer.get().url() + "files/app.apk";
        // A download is not fetched in the browser; it is handed on as an ACTION_VIEW intent for
        // the file's URL.
        shadowOf(webView).getDownloadListener().onDownloadStart(file, "", "", "application/vnd.android.package-archive", 10);
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file, view.getDataString());
    }
}

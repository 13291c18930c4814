/*
 * Tests the news screen and supplies helpers that the detail and gallery tests reuse. openNews
 * taps the home screen's news entry and returns the started InfoMainActivity. tabList finds a
 * tab's pull-to-refresh list inside the fragment container, and titles reads the item titles from
 * the adapter wrapped inside the list's header/footer adapter. The tests check the headline tab
 * and a category tab, loading the last page on scroll, and recovering from a failed first load
 * through the retry view after the server URL is pointed at a closed port.
 */
package com.android.telberio.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.information.InfoMainActivity;
import com.android.telberio.model.InformationModel;
import com.android.telberio.view.PullToRefreshListView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The news screen: a list tab per category, each filled from information_home page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    static InfoMainActivity openNews() {
        return openNews(Jobs.home());
    }

    static InfoMainActivity openNews(HomePageActivity home) {
        home.findViewById(R.id.home_informationLayout).performClick();
        return Jobs.next(home, InfoMainActivity.class);
    }

    /** The list of the tab whose fragment view is the container's child at that index. */
    static PullToRefreshListView tabList(InfoMainActivity main, int child) {
        ViewGroup container = (ViewGroup) main.findViewById(R.id.fragments);
        // The index follows the container's child order, not a tab view id such as 1001.
        return (PullToRefreshListView) container.getChildAt(child).findViewById(R.id.pull_to_refresh_list);
    }

    static List<String> titles(PullToRefreshListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        List<String> titles = new ArrayList<String>();
        // Reading the wrapped adapter skips header and footer views, so only news items are
        // returned.
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            titles.add(((InformationModel) adapter.getWrappedAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void browsesTheNewsByCategory() {
        InfoMainActivity main = openNews();
        PullToRefreshListView headlines = tabList(main, 0);
        TestServer.await(() -> headlines.getVisibility() == View.VISIBLE);
        assertEquals("新车上市：本月值得关注的五款车", titles(headlines).get(0));
        assertEquals(5, titles(headlines).size());
        // The first page's banners head the list.
        assertEquals(2, headlines.getHeaderViewsCount());

        // 1001 is the view id of the news tab's label, as the text check below confirms.
        TextView newsTab = (TextView) main.findViewById(1001);
        assertEquals("新闻", newsTab.getText().toString());
        newsTab.performClick();
        // Idling lets the tab's fragment be added, so the container's child 1 exists before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        PullToRefreshListView news = tabList(main, 1);
        TestServer.await(() -> news.getVisibility() == View.VISIBLE);
        // The city's own items and those of every city, newest first.
        assertEquals(java.util.Arrays.asList("北京限行新规解读", "新能源汽车购置税政策延续"), titles(news));
    }

    @Test
    public void pagesToTheLastPage() {
        InfoMainActivity main = openNews();
        PullToRefreshListView list = tabList(main, 0);
        TestServer.await(() -> list.getVisibility() == View.VISIBLE);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The footer is the last adapter position, and a bottom padding of 0 means it is showing.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        assertEquals(0, footer.getPaddingBottom());

        // Scrolling to the footer asks for the next page, which is the last.
        list.setSelection(adapter.getCount() - 2);
        // Advancing the looper by 100 ms lets any callback posted by the scroll run before the
        // wait.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The second page adds two items to the first five, 5 + 2 = 7, and the seventh item is
        // checked by title.
        TestServer.await(() -> titles(list).size() == 7);
        assertEquals("年检预约全面上线", titles(list).get(6));
        // A negative bottom padding pushes the footer out of view once the last page has loaded.
        assertTrue(footer.getPaddingBottom() < 0);
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        // Called first so that the property read next holds the test server's URL.
        TestServer.get();
        String url = System.getProperty("telberio.server.url");
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        InfoMainActivity main;
        // The app reads the server URL from this property; the finally block puts the saved URL
        // back even if the wait below fails.
        System.setProperty("telberio.server.url", "http://127.0.0.1:" + closedPort + "/");
        try {
            main = openNews();
            TextView status = (TextView) main.findViewById(R.id.loading_text);
            // Waits for the failure label before the URL is restored, so the first load surely
            // went to the closed port.
            TestServer.await(() -> main.getString(R.string.fail_reload).equals(status.getText().toString()));
        } finally {
            System.setProperty("telberio.server.url", url);
        }
        PullToRefreshListView list = tabList(main, 0);
        // Clicking the empty view retries, now against the restored URL, and the list fills with
        // the five headline items.
        main.findViewById(R.id.empty_view).performClick();
        TestServer.await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(5, titles(list).size());
    }
}

/*
 * Exercises the forum from the home screen's forum tile against the test server. It covers the hot
 * list and banners, topic, brand and region forums, browsing history, thread pages, publishing and
 * replying with emoji and pictures, search with its history, and failed loads. Screens are chained
 * with Jobs.next and answers are awaited with TestServer.await. Actions that need an account go
 * through signUp, which registers a fresh phone number and hands each screen's result back to the
 * screen that started it. The nested Media provider answers the gallery lookup with a file the
 * test has written.
 */
package com.android.telberio.activity.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.GalleryActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.activity.UserRegisterActivity;
import com.android.telberio.database.BbsSearchHistoryDao;
import com.android.telberio.model.PostModel;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The forum's jobs, each from the home screen's forum tile against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    /**
     * Written below as both the camera's and the gallery's picture files.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /** The media store as the gallery picker's answer is looked up in it: one image at `path`. */
    public static class Media extends ContentProvider {
        /**
         * Set before the provider is created; every query returns one row holding this path in the
         * DATA column, whatever the uri or selection.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        /**
         * The picker only queries, so the remaining operations return null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static BBSMainActivity forum() {
        HomePageActivity home = Jobs.home();
        home.findViewById(R.id.home_forumLayout).performClick();
        return Jobs.next(home, BBSMainActivity.class);
    }

    static void tab(Activity activity, int tabbar, int index) {
        // Tab ids within a tab bar are 1000 plus the index; idling lets the switched-in fragment
        // attach.
        activity.findViewById(tabbar).findViewById(1000 + index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The test treats the view turning VISIBLE as the end of its screen's load.
     */
    static void shown(View view) {
        TestServer.await(() -> view.getVisibility() == View.VISIBLE);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static PullToRefreshListView list(Activity activity, int id) {
        PullToRefreshListView list = activity.findViewById(id);
        shown(list);
        return list;
    }

    /** The title of the post row at the list's position (the pull header is row 0). */
    static String title(ListView list, int position) {
        // When item_post_title is empty, the row is read as the other row layout and post_title
        // supplies the title.
        View row = list.getAdapter().getView(position, null, list);
        TextView title = row.findViewById(R.id.item_post_title);
        return (title.getText().length() > 0 ? title : (TextView) row.findViewById(R.id.post_title)).getText().toString();
    }

    /** Opens the forum of the topic tab's first tile (用车养车). */
    static PostListActivity careForum(BBSMainActivity main) {
        // Tab 1 is the topic grid, and grid item 0 opens a PostListActivity.
        tab(main, R.id.bbs_tabbar, 1);
        GridView grid = main.findViewById(R.id.theme_grid);
        shown(grid);
        grid.performItemClick(null, 0, 0);
        return Jobs.next(main, PostListActivity.class);
    }

    /**
     * Starts from the clock's last eight digits, so numbers differ between JVM runs; each signUp
     * increments it before use.
     */
    private static long phones = System.currentTimeMillis() % 100000000L;

    /**
     * Signs up a new user (a new one each time, so the day's tasks still give points) in the login
     * screen that `from` started, and hands the login screen's result back; returns that result.
     */
    static int signUp(Activity from) {
        // The intent is peeked, not taken, so it stays queued for Jobs.next and can later be
        // matched when the result is returned to `from`.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        UserLoginActivity login = Jobs.next(from, UserLoginActivity.class);
        login.findViewById(R.id.right_button).performClick();
        Intent registering = shadowOf(login).peekNextStartedActivity();
        UserRegisterActivity register = Jobs.next(login, UserRegisterActivity.class);
        // The prefix 139 plus eight digits of the counter gives an 11-digit number; a counter of
        // 12345 gives 13900012345.
        String phone = String.format("139%08d", ++phones % 100000000L);
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) register.findViewById(R.id.et_register_password)).setText("secret");
        ((EditText) register.findViewById(R.id.et_confirm_password)).setText("secret");
        register.findViewById(R.id.btn_register).performClick();
        // Registration finishes once the server answers. Its result code goes back to the login
        // screen, which must then finish, and the login's result code goes back to `from`.
        TestServer.await(register::isFinishing);
        shadowOf(login).receiveResult(registering, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
        shadowOf(from).receiveResult(intent, shadowOf(login).getResultCode(), null);
        // Callers repeat the action that needed the account when this is not RESULT_OK.
        return shadowOf(login).getResultCode();
    }

    static int icon(ImageButton button) {
        // The id of the resource the drawable was created from tells the collected icon from the
        // uncollected one.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    static String get(String url) throws Exception {
        // Fetches a page over plain HTTP, since Robolectric's WebView does not render; this lets
        // the test check the page's HTML.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String loadedUrl(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void hotPostsWithBannersPaged() {
        BBSMainActivity main = forum();
        PullToRefreshListView list = list(main, R.id.top_posts_listview);
        // The list's two headers are the pull header and the banner pager.
        assertEquals(2, list.getHeaderViewsCount());
        ViewPager banners = list.findViewById(R.id.pager);
        assertEquals(3, banners.getAdapter().getCount());
        int rows = list.getAdapter().getCount();
        // Two headers, ten posts and one footer give 13 rows; loading more must go beyond that.
        assertEquals(2 + 10 + 1, rows);

        // The main screen's first fragment is the hot list, which implements
        // PullToRefreshListener.
        PullToRefreshListener more = (PullToRefreshListener) main.getSupportFragmentManager().getFragments().get(0);
        more.onLoadMore();
        TestServer.await(() -> list.getAdapter().getCount() > rows);

        String first = title(list, 2);
        // Row 2 is the first post after the two headers; the thread screen receives it as the
        // parcelable thread_data.
        list.performItemClick(null, 2, 0);
        PostModel opened = Jobs.next(main, ThreadActivity.class).getIntent().getParcelableExtra("thread_data");
        assertEquals(first, opened.getTitle());
        // The first banner opens the thread with id 1.
        banners.getChildAt(0).performClick();
        assertEquals("1", Jobs.next(main, ThreadActivity.class).getIntent().getStringExtra("thread_id"));
    }

    @Test
    public void topicBrandAndRegionForums() {
        BBSMainActivity main = forum();
        assertEquals("用车养车", text(careForum(main), R.id.postlist_title_text));

        tab(main, R.id.bbs_tabbar, 2);
        ListView brands = main.findViewById(R.id.brand_list);
        shown(brands);
        // Brand row 1 is 奥迪; it shows the brand's two models, and model row 1 opens the 奥迪Q5
        // forum.
        brands.performItemClick(null, 1, 0);
        assertEquals("奥迪", text(main, R.id.drawer_handle));
        ListView models = main.findViewById(R.id.model_list);
        assertEquals(2, models.getCount());
        models.performItemClick(null, 1, 0);
        assertEquals("奥迪Q5论坛", text(Jobs.next(main, PostListActivity.class), R.id.postlist_title_text));

        tab(main, R.id.bbs_tabbar, 3);
        ListView regions = main.findViewById(R.id.region_list);
        shown(regions);
        regions.performItemClick(null, 1, 0);
        ListView hot = main.findViewById(R.id.other_region_list);
        assertEquals(4, hot.getCount());
        hot.performItemClick(null, 0, 0);
        assertEquals("北京车友会", text(Jobs.next(main, PostListActivity.class), R.id.postlist_title_text));
        // Unlike row 1, which fills the hot region list, row 4 opens its club's forum at once.
        regions.performItemClick(null, 4, 0);
        assertEquals("保定车友会", text(Jobs.next(main, PostListActivity.class), R.id.postlist_title_text));
    }

    @Test
    public void browsingHistory() {
        BBSMainActivity main = forum();
        PostListActivity care = careForum(main);
        PullToRefreshListView posts = list(care, R.id.pull_refresh_listview);
        // Opening a thread from the care forum records both that forum and the thread in the
        // history tab.
        String visited = title(posts, 2);
        posts.performItemClick(null, 2, 0);
        Jobs.next(care, ThreadActivity.class);

        tab(main, R.id.bbs_tabbar, 4);
        ListView forums = main.findViewById(R.id.forum_list);
        shown(forums);
        // Only the one forum visited so far is listed.
        assertEquals(1, forums.getCount());
        forums.performItemClick(null, 0, 0);
        assertEquals("用车养车", Jobs.next(main, PostListActivity.class).getIntent().getStringExtra("title"));
        main.findViewById(R.id.tab_thread).performClick();
        ListView threads = main.findViewById(R.id.post_list);
        assertEquals(View.VISIBLE, threads.getVisibility());
        assertEquals(visited, title(threads, 0));

        // The title's right button clears the history: the thread list hides and its parent shows
        // the empty text.
        main.findViewById(R.id.title_right_button).performClick();
        assertEquals(View.GONE, threads.getVisibility());
        assertEquals("暂无浏览记录", ((TextView) ((View) threads.getParent()).findViewById(R.id.loading_text)).getText().toString());
        main.findViewById(R.id.tab_forum).performClick();
        assertEquals(View.VISIBLE, forums.getVisibility());
    }

    @Test
    public void forumThreadsByTypePagedAndCollected() {
        PostListActivity care = careForum(forum());
        PullToRefreshListView all = list(care, R.id.pull_refresh_listview);
        // This list has no banner, so the first post follows the pull header at row 1.
        assertEquals("冬季用车小技巧", title(all, 1));
        int rows = all.getAdapter().getCount();
        // One header, ten posts and one footer.
        assertEquals(1 + 10 + 1, rows);
        PullToRefreshListener more = (PullToRefreshListener) care.getSupportFragmentManager().getFragments().get(0);
        more.onLoadMore();
        TestServer.await(() -> all.getAdapter().getCount() > rows);

        tab(care, R.id.postlist_tabbar, 3);
        // The essence tab adds a second fragment instead of replacing the first, so its list is
        // read from index 1.
        TestServer.await(() -> care.getSupportFragmentManager().getFragments().size() == 2);
        PullToRefreshListView essence = (PullToRefreshListView) care.getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.pull_refresh_listview);
        shown(essence);
        // Header, one essence post, and footer.
        assertEquals(1 + 1 + 1, essence.getAdapter().getCount());

        ImageButton collect = care.findViewById(R.id.title_right_2nd_button);
        collect.performClick();
        // A result other than RESULT_OK from the login leads to a second tap on collect.
        if (signUp(care) != Activity.RESULT_OK) {
            collect.performClick();
        }
        TestServer.await(() -> icon(collect) == R.drawable.btn_bbs_collected);
        PostListActivity again = careForum(forum());
        ImageButton collected = again.findViewById(R.id.title_right_2nd_button);
        // A newly opened care forum must start with the highlighted icon, so the collected state
        // is read back when the screen opens.
        TestServer.await(() -> collected.getDrawable() != null && icon(collected) == R.drawable.favorite_icon3_highlighted);
    }

    @Test
    public void threadPagesAuthorShareCollectAndReply() {
        BBSMainActivity main = forum();
        PullToRefreshListView hot = list(main, R.id.top_posts_listview);
        ((ViewPager) hot.findViewById(R.id.pager)).getChildAt(0).performClick();
        ThreadActivity thread = Jobs.next(main, ThreadActivity.class);
        WebView web = thread.findViewById(R.id.bbs_thread_web_view);
        shown(web);
        // Thread pages are served as /page/thread/<id>/<filter>/<page>, and the counter shows page
        // over page count, here 1/2.
        assertTrue(loadedUrl(web).endsWith("/page/thread/1/all/1"));
        assertEquals("1/2", text(thread, R.id.bbs_post_page));
        thread.findViewById(R.id.bbs_post_next).performClick();
        assertTrue(loadedUrl(web).endsWith("/page/thread/1/all/2"));
        thread.findViewById(R.id.bbs_post_prev).performClick();
        assertEquals("1/2", text(thread, R.id.bbs_post_page));

        ((Spinner) thread.findViewById(R.id.thread_filter_spinner)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // Spinner position 1 selects the author filter; the view reloads a /author/ URL, and the
        // author's posts fit on one page, giving 1/1.
        TestServer.await(() -> web.getVisibility() == View.VISIBLE && loadedUrl(web).contains("/author/"));
        assertTrue(loadedUrl(web).endsWith("/page/thread/1/author/1"));
        assertEquals("1/1", text(thread, R.id.bbs_post_page));

        ImageButton collect = thread.findViewById(R.id.bbs_thread_favorite);
        collect.performClick();
        if (signUp(thread) != Activity.RESULT_OK) {
            collect.performClick();
        }
        TestServer.await(() -> icon(collect) == R.drawable.btn_bbs_collected);

        thread.findViewById(R.id.bbs_thread_share).performClick();
        // A share earns +3 in the reward popup, while publishing and replying below earn +2.
        TestServer.await(() -> thread.rewardPopup.getVisibility() == View.VISIBLE);
        assertEquals("+3", ((TextView) thread.rewardPopup.findViewById(R.id.bbs_reward_num)).getText().toString());

        thread.findViewById(R.id.bbs_thread_reply).performClick();
        PubOrReplyActivity reply = Jobs.next(thread, PubOrReplyActivity.class);
        // The reply screen receives the thread id and uses the reply-to-starter title.
        assertEquals("1", reply.getIntent().getStringExtra("thread_id"));
        assertEquals("回复楼主", text(reply, R.id.title));
    }

    @Test
    public void gallery() {
        // The thread's pages open it with the thread and a picture counted from 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("thread_id", "1").putExtra("current_index", 1);
        TestServer.get();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = gallery.findViewById(R.id.pager);
        shown(pager);
        // Thread 1 has two pictures, so the gallery pager has two pages.
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void newThreadWithEmojiAndImagesFoundBySearchAndListed() throws Exception {
        BBSMainActivity main = forum();
        PostListActivity care = careForum(main);
        care.findViewById(R.id.postlist_publish_button).performClick();
        Intent publishing = shadowOf(care).peekNextStartedActivity();
        PubOrReplyActivity pub = Jobs.next(care, PubOrReplyActivity.class);
        assertEquals("发表新帖", text(pub, R.id.title));
        ((EditText) pub.findViewById(R.id.title_edit)).setText("雪地胎选购心得");
        EditText content = pub.findViewById(R.id.content_edit);
        View panel = pub.findViewById(R.id.emoji_panel);
        assertEquals(View.GONE, panel.getVisibility());
        // Focusing the content field shows the emoji panel, which stays GONE while only the title
        // is being edited.
        content.requestFocus();
        assertEquals(View.VISIBLE, panel.getVisibility());
        content.setText("换了一套雪地胎，冰面刹车明显好多了");
        pub.findViewById(R.id.input_toggle).performClick();
        GridView emoji = pub.findViewById(R.id.emoji_grid);
        assertEquals(View.VISIBLE, emoji.getVisibility());
        // Emoji item 4 inserts {:3_45:}, as the content check below shows. Tapping the text field
        // hides the grid again.
        emoji.performItemClick(null, 4, 0);
        content.performClick();
        assertEquals(View.GONE, emoji.getVisibility());

        // Both picture files are written into the app's cache dir, and uploadDir is created before
        // any picture is attached.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pics");
        dir.mkdirs();
        new File(StoragePaths.uploadDir).mkdirs();
        File photo = new File(dir, "photo.png");
        Files.write(photo.toPath(), PNG);
        File picked = new File(dir, "picked.png");
        Files.write(picked.toPath(), PNG);
        pub.findViewById(R.id.take_photo).performClick();
        // The camera result returns a file uri. The gallery result returns a content uri, which
        // the app resolves through the Media provider registered under MediaStore.AUTHORITY; that
        // provider returns picked.png's path.
        shadowOf(pub).receiveResult(shadowOf(pub).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        pub.findViewById(R.id.pick_image).performClick();
        Intent pick = shadowOf(pub).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Media.path = picked.getPath();
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        shadowOf(pub).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Each picture is appended as an [attachimg] tag with its file name, after the text and
        // the emoji code.
        assertEquals("换了一套雪地胎，冰面刹车明显好多了{:3_45:}[attachimg]photo.png[/attachimg][attachimg]picked.png[/attachimg]",
                content.getText().toString());

        pub.findViewById(R.id.submit_btn).performClick();
        // Submitting without an account opens login. signUp registers and hands the results back,
        // after which the publish screen posts.
        signUp(pub);
        TestServer.await(pub::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pub).getResultCode());
        shadowOf(care).receiveResult(publishing, Activity.RESULT_OK, null);
        // The +2 appears in the forum's floating view only after the publish screen's result is
        // handed to it.
        TestServer.await(() -> care.floatingView.getVisibility() == View.VISIBLE);
        assertEquals("+2", ((TextView) care.floatingView.findViewById(R.id.bbs_reward_num)).getText().toString());

        PullToRefreshListener refresh = (PullToRefreshListener) care.getSupportFragmentManager().getFragments().get(0);
        refresh.onRefresh();
        PullToRefreshListView posts = care.findViewById(R.id.pull_refresh_listview);
        TestServer.await(() -> "雪地胎选购心得".equals(title(posts, 2)));

        main.findViewById(R.id.title_right_button).performClick();
        BBSSearchActivity search = Jobs.next(main, BBSSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_keyword_input)).setText("雪地胎 冰面");
        search.findViewById(R.id.search_button).performClick();
        BBSSearchResultActivity results = Jobs.next(search, BBSSearchResultActivity.class);
        PullToRefreshListView found = list(results, R.id.bbs_searchresult_list);
        // The two-word query finds exactly one thread, so the list holds a header, one result and
        // a footer.
        assertEquals(1 + 1 + 1, found.getAdapter().getCount());
        assertEquals("雪地胎选购心得", title(found, 1));
        found.performItemClick(null, 1, 0);
        ThreadActivity thread = Jobs.next(results, ThreadActivity.class);
        WebView web = thread.findViewById(R.id.bbs_thread_web_view);
        shown(web);
        String page = get(loadedUrl(web));
        // split with limit -1 keeps trailing empty pieces, so pieces minus one is the exact number
        // of class="pic" occurrences, one for each attached picture.
        assertEquals(2, page.split("class=\"pic\"", -1).length - 1);
        // The emoji code {:3_45:} is rendered in the page as emoji_3_45.
        assertTrue(page.contains("emoji_3_45"));
    }

    @Test
    public void replyToThread() throws Exception {
        BBSMainActivity main = forum();
        PostListActivity care = careForum(main);
        PullToRefreshListView posts = list(care, R.id.pull_refresh_listview);
        posts.performItemClick(null, 2, 0);
        ThreadActivity thread = Jobs.next(care, ThreadActivity.class);
        WebView web = thread.findViewById(R.id.bbs_thread_web_view);
        shown(web);
        thread.findViewById(R.id.bbs_thread_reply).performClick();
        Intent replying = shadowOf(thread).peekNextStartedActivity();
        PubOrReplyActivity reply = Jobs.next(thread, PubOrReplyActivity.class);
        // A reply to a thread has no title field.
        assertEquals(View.GONE, reply.findViewById(R.id.title_layout).getVisibility());
        ((EditText) reply.findViewById(R.id.content_edit)).setText("我是半年换一次，5000公里左右");
        reply.findViewById(R.id.submit_btn).performClick();
        signUp(reply);
        TestServer.await(reply::isFinishing);
        // The reply's result code is handed back by hand; the thread then shows the +2 popup.
        shadowOf(thread).receiveResult(replying, shadowOf(reply).getResultCode(), null);
        TestServer.await(() -> thread.rewardPopup.getVisibility() == View.VISIBLE);
        assertEquals("+2", ((TextView) thread.rewardPopup.findViewById(R.id.bbs_reward_num)).getText().toString());
        // The reply text appears in the page at the web view's last loaded URL.
        assertTrue(get(loadedUrl(web)).contains("我是半年换一次，5000公里左右"));
    }

    /** A post's reply link on a thread page ("(1,2)") opens the reply with the post alone. */
    @Test
    public void replyToAPost() {
        TestServer.get();
        // A null thread_id with post_id 2 opens the reply screen for a single post.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PubOrReplyActivity.class)
                .putExtra("thread_id", (String) null).putExtra("post_id", "2");
        PubOrReplyActivity reply = Robolectric.buildActivity(PubOrReplyActivity.class, intent).setup().get();
        assertEquals(reply.getString(R.string.reply_post), text(reply, R.id.title));
        ((EditText) reply.findViewById(R.id.content_edit)).setText("喷嘴冻住可以用温水浇一下");
        reply.findViewById(R.id.submit_btn).performClick();
        signUp(reply);
        TestServer.await(reply::isFinishing);
        // Reads the server's store directly. Exactly one post replies to post 2, belongs to thread
        // 1 although the intent gave no thread id, and holds the text.
        assertEquals(1, TestServer.get().store.select("bbs_posts", p -> "2".equals(p.get("reply_to"))
                && "1".equals(p.get("thread_id")) && p.get("content").contains("喷嘴冻住可以用温水浇一下")).size());
    }

    @Test
    public void searchHistoryWithPinyin() {
        BBSMainActivity main = forum();
        main.findViewById(R.id.title_right_button).performClick();
        BBSSearchActivity search = Jobs.next(main, BBSSearchActivity.class);
        AutoCompleteTextView input = search.findViewById(R.id.search_keyword_input);
        // An empty keyword is refused with a toast and starts no activity.
        search.findViewById(R.id.search_button).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        input.setText("机油");
        search.findViewById(R.id.search_button).performClick();
        BBSSearchResultActivity results = Jobs.next(search, BBSSearchResultActivity.class);
        PullToRefreshListView found = list(results, R.id.bbs_searchresult_list);
        assertEquals("机油多久换一次？", title(found, 1));

        // The keyword reaches history type 0 asynchronously, so it is awaited before the second
        // search screen reads the history.
        TestServer.await(() -> BbsSearchHistoryDao.getInstance(search).listByType(0).size() == 1);
        main.findViewById(R.id.title_right_button).performClick();
        BBSSearchActivity again = Jobs.next(main, BBSSearchActivity.class);
        AutoCompleteTextView suggest = again.findViewById(R.id.search_keyword_input);
        // The pinyin "jiyou" must match the earlier 机油 entry as the single suggestion.
        suggest.setText("jiyou");
        TestServer.await(() -> suggest.getAdapter().getCount() == 1);
        assertEquals("机油", suggest.getAdapter().getItem(0));
        again.findViewById(R.id.search_clear_button).performClick();
        assertEquals("", suggest.getText().toString());
    }

    @Test
    public void emptyPostRefused() {
        PostListActivity care = careForum(forum());
        care.findViewById(R.id.postlist_publish_button).performClick();
        PubOrReplyActivity pub = Jobs.next(care, PubOrReplyActivity.class);
        ((EditText) pub.findViewById(R.id.title_edit)).setText("空帖");
        pub.findViewById(R.id.submit_btn).performClick();
        // Once login returns, the publish screen checks the content and refuses the empty post
        // with a toast.
        signUp(pub);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The latest dialog must not carry the publishing message, so no upload was started, and
        // the screen stays open.
        assertFalse("正在发表，请稍候…".equals(shadowOf(dialog).getMessage().toString()));
        assertFalse(pub.isFinishing());
    }

    @Test
    public void failedLoads() {
        // A thread that is gone (as from an old history entry) offers a retry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadActivity.class).putExtra("thread_id", "999");
        TestServer.get();
        // Thread 999 is unknown to the server, so the load fails.
        ThreadActivity thread = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
        TextView hint = thread.findViewById(R.id.bbs_error_hint);
        TestServer.await(() -> hint.getText().toString().equals("加载失败，点击重试"));
        assertEquals(View.GONE, thread.findViewById(R.id.bbs_thread_content).getVisibility());
        thread.findViewById(R.id.bbs_load_error_view).performClick();
        // A tap on the error view shows the loading text at once, and the load fails the same way
        // again.
        assertEquals("正在加载帖子…", hint.getText().toString());
        TestServer.await(() -> hint.getText().toString().equals("加载失败，点击重试"));

        // So does a forum that is gone.
        Intent forum = new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class)
                .putExtra("id", "999").putExtra("title", "旧版块");
        PostListActivity list = Robolectric.buildActivity(PostListActivity.class, forum).setup().get();
        TextView tips = list.findViewById(R.id.tips_text);
        TestServer.await(() -> tips.getText().toString().equals("加载失败，点击重新加载"));
        // A missing forum also gets a toast saying the board does not exist.
        assertEquals("板块不存在", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.nodata_view).performClick();
        assertEquals("正在重新加载…", tips.getText().toString());
        TestServer.await(() -> tips.getText().toString().equals("加载失败，点击重新加载"));
    }
}

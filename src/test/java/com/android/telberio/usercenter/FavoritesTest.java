/*
 * Drives the favourites screen against rows the test puts in the test server's user_collects
 * table, then checks what each tab lists and opens. The helper favorites logs a user in, goes to
 * the user center tab and opens the favourites screen. The helper list switches tabs and waits for
 * the first page, and the tests read rows through the adapter and start screens by clicking items.
 * Every list has a header and a footer row, so data position 0 sits at adapter index 1 and the
 * number of items is getCount() - 2. A failed load is caused by deleting the account's row from
 * the users table while the app still holds the login.
 */
package com.android.telberio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.bbs.PostListActivity;
import com.android.telberio.activity.bbs.ThreadActivity;
import com.android.telberio.activity.information.InformationDetailActivity;
import com.android.telberio.activity.usercenter.UserFavoriteActivity;
import com.android.telberio.activity.vehiclemodel.CarModelActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My favourites: news, car series, forums and threads, listed, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Adds one favourite of the given kind for the user. The item is the id of the collected news
     * item, car series, forum or thread, which the screen resolves to a title.
     */
    private static void collect(Map<String, String> user, String type, String item) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("uid", user.get("id"));
        row.put("type", type);
        row.put("item", item);
        row.put("time", "2024-12-06 10:00:00");
        TestServer.get().store.insert("user_collects", row);
    }

    /**
     * Reads the user's favourites straight from the store, so deletions can be checked on the
     * server side as well as in the list.
     */
    private static List<Map<String, String>> collects(Map<String, String> user) {
        return TestServer.get().store.select("user_collects", c -> c.get("uid").equals(user.get("id")));
    }

    private static UserFavoriteActivity favorites(Map<String, String> user) {
        // The login is saved before the home screen is built, and the user center tab is then
        // shown with that account.
        Users.logIn(RuntimeEnvironment.getApplication(), user);
        HomePageActivity home = Jobs.home();
        Users.tab(home, 0);
        home.findViewById(R.id.label_fav).performClick();
        return Jobs.next(home, UserFavoriteActivity.class);
    }

    /** The list of the tab shown, once its first page has come. */
    private static ListView list(UserFavoriteActivity activity, int tab) {
        int[] tabs = {R.id.tv_tab_content1, R.id.tv_tab_content2, R.id.tv_tab_content3, R.id.tv_tab_content4};
        // The click only queues the switch; idling the main looper lets the shown page change
        // before it is looked up.
        activity.findViewById(tabs[tab]).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) page(activity).findViewById(R.id.favorite_list_view);
        // The list stays hidden until its first answer arrives, so becoming visible marks the end
        // of the load.
        TestServer.await(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    /** The page of the tab shown (the others are hidden). */
    private static View page(UserFavoriteActivity activity) {
        // The pages are siblings in one container, and only the selected one is visible; if none
        // is visible the test fails with an AssertionError.
        android.view.ViewGroup pages = (android.view.ViewGroup) activity.findViewById(R.id.vp_favorite);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pages.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static Intent opened(UserFavoriteActivity activity, Class<?> expected) {
        // Takes the intent of the next screen started and removes it from the queue, so each call
        // checks a later start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String title(ListView list, int position) {
        // Adds one to skip the header row: title(list, 0) reads the first favourite.
        View row = list.getAdapter().getView(position + 1, null, list);
        return ((TextView) row.findViewById(R.id.item_userfav_title)).getText().toString();
    }

    @Test
    public void eachKindListsAndOpensItsItems() {
        Map<String, String> user = Users.create("1", 0, 0);
        collect(user, "information", "1");
        collect(user, "cartype", "101");
        collect(user, "bbs_forum", "11");
        collect(user, "bbs_thread", "3");
        // The favourites are added before the screen opens, so the first load of each tab already
        // contains them.
        UserFavoriteActivity favorites = favorites(user);

        ListView list = list(favorites, 0);
        assertEquals("新车上市：本月值得关注的五款车", title(list, 0));
        // Position 1 is the first favourite, because the header takes position 0.
        list.performItemClick(null, 1, 0);
        Intent intent = opened(favorites, InformationDetailActivity.class);
        assertEquals("1", intent.getStringExtra("information_id"));

        list = list(favorites, 1);
        assertEquals("奥迪A4L", title(list, 0));
        list.performItemClick(null, 1, 0);
        intent = opened(favorites, CarModelActivity.class);
        assertEquals("101", intent.getStringExtra("id"));
        assertEquals("奥迪A4L", intent.getStringExtra("title"));

        list = list(favorites, 2);
        assertEquals("奥迪A4L论坛", title(list, 0));
        list.performItemClick(null, 1, 0);
        intent = opened(favorites, PostListActivity.class);
        assertEquals("11", intent.getStringExtra("id"));
        assertEquals("奥迪A4L论坛", intent.getStringExtra("title"));

        list = list(favorites, 3);
        assertEquals("川西自驾七日游记", title(list, 0));
        list.performItemClick(null, 1, 0);
        intent = opened(favorites, ThreadActivity.class);
        assertEquals("3", intent.getStringExtra("thread_id"));
    }

    @Test
    public void theEndOfTheListLoadsTheNextPage() {
        Map<String, String> user = Users.create("1", 0, 0);
        // Twelve forum favourites are added, two more than the first page shows.
        for (String forum : "1 2 3 4 11 12 13 14 15 16 17 18".split(" ")) {
            collect(user, "bbs_forum", forum);
        }
        ListView list = list(favorites(user), 2);
        // The first page holds 10 of the 12 rows; the header and footer make the adapter count 12.
        assertEquals(10, list.getAdapter().getCount() - 2);
        // The last row and the footer come into sight.
        list.setSelection(list.getAdapter().getCount() - 2);
        ShadowLooper.idleMainLooper();
        // The second page adds the remaining 2, making 12 items or an adapter count of 14.
        TestServer.await(() -> list.getAdapter().getCount() - 2 == 12);
    }

    @Test
    public void deleteInEditMode() {
        Map<String, String> user = Users.create("1", 0, 0);
        collect(user, "bbs_thread", "1");
        collect(user, "bbs_thread", "3");
        UserFavoriteActivity favorites = favorites(user);
        ListView list = list(favorites, 3);
        // Both threads are listed before any deletion, and the edit button is offered because the
        // list is not empty.
        assertEquals(2, list.getAdapter().getCount() - 2);
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.btn_edit).getVisibility());

        favorites.findViewById(R.id.btn_edit).performClick();
        // Index 1 is the newest favourite, thread 3, and its delete button is pressed.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.item_userfav_delete).performClick();
        TestServer.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store is checked only after the success toast, because the removal finishes on the
        // server first.
        assertEquals(1, collects(user).size());
        // The newest first: thread 3 was collected last.
        assertEquals("1", collects(user).get(0).get("item"));
        assertEquals(1, list.getAdapter().getCount() - 2);

        // In edit mode a tap on the row deletes it as well; the last one gone, the empty text shows.
        list.performItemClick(null, 1, 0);
        TestServer.await(() -> list.getVisibility() == View.GONE);
        assertTrue(collects(user).isEmpty());
        // The empty text is looked up on the list's own page, since each tab has its own.
        View page = (View) list.getParent();
        assertEquals("暂无收藏", ((TextView) page.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void aRefusedListOffersARetry() {
        Map<String, String> user = Users.create("1", 0, 0);
        collect(user, "information", "1");
        List<Map<String, String>> users = TestServer.get().store.table("users");
        // The account is gone from the server while the app still holds it; then it is back.
        users.remove(user);
        UserFavoriteActivity favorites = favorites(user);
        View page = page(favorites);
        TextView empty = (TextView) page.findViewById(R.id.empty_text);
        TestServer.await(() -> empty.getText().toString().equals("数据加载失败，点击重试"));

        // The account is restored before the retry, so the next load succeeds and shows the news
        // favourite.
        users.add(user);
        // The empty view takes the tap that reloads the list.
        page.findViewById(R.id.empty_view).performClick();
        ListView list = (ListView) page.findViewById(R.id.favorite_list_view);
        TestServer.await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("新车上市：本月值得关注的五款车", title(list, 0));
    }
}

/*
 * Checks the three tabs of the my-threads screen against threads and posts the test writes to the
 * test server's bbs_threads and bbs_posts tables. The helper myThreads logs the user in and opens
 * the screen from the user center tab, and page switches to a tab and waits until its first answer
 * has arrived. The first tab lists the user's own threads, the second shows replies others made to
 * them, and the third shows the user's replies in other threads. Opening a row starts the thread
 * screen, and the reply tabs also pass the post to jump to. Refused loads come from removing the
 * account's row from the users table.
 */
package com.android.telberio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.bbs.ThreadActivity;
import com.android.telberio.activity.usercenter.MyThreadListActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** My threads, replies to me and my replies, from the forum's stored threads and posts. */
@RunWith(RobolectricTestRunner.class)
public class MyThreadsTest {

    /**
     * Pairs alternate key and value, so the length must be even; an odd count makes pairs[i + 1]
     * go past the end. The row returned by the store carries the new id that the assertions use.
     */
    private static Map<String, String> row(String table, String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        return TestServer.get().store.insert(table, row);
    }

    private static Map<String, String> post(Map<String, String> thread, Map<String, String> user, String content) {
        // An empty reply_to makes the post a reply to the thread itself rather than to another
        // post.
        return row("bbs_posts", "thread_id", thread.get("id"), "uid", user.get("id"), "time", "2024-12-08 10:00:00",
                "reply_to", "", "content", content);
    }

    private static MyThreadListActivity myThreads(Map<String, String> user) {
        Users.logIn(RuntimeEnvironment.getApplication(), user);
        HomePageActivity home = Jobs.home();
        Users.tab(home, 0);
        home.findViewById(R.id.label_post).performClick();
        return Jobs.next(home, MyThreadListActivity.class);
    }

    /** The page of the tab shown (the others are hidden), once its first answer has come. */
    private static View page(MyThreadListActivity activity, int tab) {
        // Tab 0 is already shown when the screen opens, so only the other tabs are clicked. Their
        // ids are 1000 plus the tab index.
        if (tab > 0) {
            activity.findViewById(1000 + tab).performClick();
            ShadowLooper.idleMainLooper();
        }
        ViewGroup pages = (ViewGroup) activity.findViewById(R.id.vp_list);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page.getVisibility() == View.VISIBLE) {
                // The wait ends when loading has stopped (hidden progress bar) or rows are shown,
                // which covers an empty list, a filled list and a failed load.
                TestServer.await(() -> page.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                        || page.findViewById(R.id.list_view).getVisibility() == View.VISIBLE);
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent open(MyThreadListActivity activity, View page) {
        ((ListView) page.findViewById(R.id.list_view)).performItemClick(null, 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreadActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void threadsAndRepliesOpenWhereTheyStand() {
        Map<String, String> me = Users.create("1", 0, 0);
        // A second account whose answer in my thread should appear among the replies to me.
        Map<String, String> other = Users.create("1", 0, 0);
        Map<String, String> mine = row("bbs_threads", "forum_id", "1", "title", "提车作业", "uid", me.get("id"),
                "time", "2024-12-08 09:00:00", "views", "0", "top", "0", "essence", "0");
        post(mine, me, "今天提车，分享几张照片");
        Map<String, String> answer = post(mine, other, "恭喜恭喜");
        // Thread 3 already exists in the store and belongs to another user, so my post there
        // counts as my reply.
        Map<String, String> theirs = TestServer.get().store.first("bbs_threads", "id", "3");
        Map<String, String> myReply = post(theirs, me, "风景真好");
        MyThreadListActivity activity = myThreads(me);

        View page = page(activity, 0);
        ListView list = (ListView) page.findViewById(R.id.list_view);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("提车作业", text(row, R.id.thread_list_item_title_view));
        // Only my thread is listed, once; the adapter count minus header and footer is 1.
        assertEquals(1, list.getAdapter().getCount() - 2);
        assertEquals(mine.get("id"), open(activity, page).getStringExtra("thread_id"));

        page = page(activity, 1);
        list = (ListView) page.findViewById(R.id.list_view);
        row = list.getAdapter().getView(1, null, list);
        assertEquals(other.get("nick_name"), text(row, R.id.name));
        assertEquals("恭喜恭喜", text(row, R.id.floor));
        assertEquals("提车作业", text(row, R.id.content));
        Intent intent = open(activity, page);
        assertEquals(mine.get("id"), intent.getStringExtra("thread_id"));
        // The answer is on the first page of the thread, and init_post carries its id as an int so
        // the thread screen can scroll to it.
        assertEquals(1, intent.getIntExtra("init_page", 0));
        assertEquals(Integer.parseInt(answer.get("id")), intent.getIntExtra("init_post", 0));

        page = page(activity, 2);
        list = (ListView) page.findViewById(R.id.list_view);
        row = list.getAdapter().getView(1, null, list);
        assertEquals("风景真好", text(row, R.id.reply_list_item_author_view));
        assertEquals("川西自驾七日游记", text(row, R.id.reply_list_item_content_view));
        intent = open(activity, page);
        assertEquals("3", intent.getStringExtra("thread_id"));
        assertEquals(Integer.parseInt(myReply.get("id")), intent.getIntExtra("init_post", 0));
    }

    @Test
    public void emptyAndRefusedListsSayWhy() {
        Map<String, String> me = Users.create("1", 0, 0);
        // A live view of the users table, so removing and adding back the account changes what the
        // server answers.
        java.util.List<Map<String, String>> users = TestServer.get().store.table("users");
        MyThreadListActivity activity = myThreads(me);
        View page = page(activity, 0);
        assertEquals("暂无数据", text(page, R.id.empty_text));

        // The account is gone from the server while the app still holds it; then it is back.
        users.remove(me);
        // The second tab loads only now, after the account is gone, so its first load is refused.
        page = page(activity, 1);
        assertEquals("加载失败，点击重试", text(page, R.id.empty_text));
        users.add(me);
        page.findViewById(R.id.empty_view).performClick();
        // A copy of page that the lambda can capture, since the variable page is reassigned.
        View shown = page;
        TestServer.await(() -> shown.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // The retried load succeeds but finds nothing, so the failure message gives way to the
        // empty text.
        assertEquals("暂无数据", text(page, R.id.empty_text));
    }
}

/*
 * Drives PushReceiver through broadcasts built like the JPush client's, then checks three things:
 * PushMessageStore's list, the notification posted under the id R.string.app_name, and the
 * messages list on the home page reached by clicking view 3001. Custom messages are stored and
 * notified unless push is switched off, and notification broadcasts are stored even then. Each
 * content type's notification or list row starts its own screen, with one extra taken from the
 * message. The list groups messages under date header rows whose titles are day labels.
 */
package com.android.telberio.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.activity.BrowserActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.bbs.PostListActivity;
import com.android.telberio.activity.bbs.ThreadActivity;
import com.android.telberio.activity.information.InformationDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Push messages as the JPush client hands them to the app: broadcasts to PushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * Formatted once, in the default time zone and in the yyyy-MM-dd form that msg_time uses, so
     * messages pushed with it fall under the today header.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** A broadcast as the push client sends it: its action, the app's package as category, extras. */
    static void push(String action, String msgId, int contentType, String day) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action);
        intent.addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_TITLE, "消息" + msgId);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "内容" + msgId);
        intent.putExtra(JPushInterface.EXTRA_CONTENT_TYPE, String.valueOf(contentType));
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msg_id\":\"" + msgId + "\",\"msg_time\":\"" + day
                + "\",\"url\":\"http://localhost/page/" + msgId + "\",\"content_id\":\"c" + msgId + "\"}");
        app.sendBroadcast(intent);
        // Runs the receiver's queued main-thread work so the store and the notification are
        // updated before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    static Notification shown() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Every push notification is looked up under one id, so a later one replaces the earlier
        // and this returns the latest, or null when none was posted.
        return shadowOf(nm).getNotification(R.string.app_name);
    }

    static ArrayList<Object> stored() {
        return PushMessageStore.getInstance(RuntimeEnvironment.getApplication()).getMessages();
    }

    static Intent nextStarted() {
        // Takes the intent off Robolectric's queue of started activities, so each call sees the
        // next one; it returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A custom message is stored, shown as a notification, and the messages tab lists it. */
    @Test
    public void aCustomMessageIsStoredShownAndListed() {
        HomePageActivity home = Jobs.home();
        // Clicking view 3001 shows the pushed messages in lvNavigation, which stays GONE while
        // there are none.
        home.findViewById(3001).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) home.findViewById(R.id.lvNavigation);
        assertEquals(View.GONE, list.getVisibility());

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "11", 1, TODAY);
        PushMessage message = (PushMessage) stored().get(0);
        assertEquals("消息11", message.getTitle());
        assertEquals("c11", message.getExtras().getContentId());
        assertEquals("消息11", shown().tickerText.toString());

        // The list turned visible without another click, so the open list refreshes when a message
        // arrives.
        assertEquals(View.VISIBLE, list.getVisibility());
        // Two rows: first a header row for today, which is itself a PushMessage whose title is the
        // day label, then the message.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("今天", ((PushMessage) list.getAdapter().getItem(0)).getTitle());
        assertEquals("消息11", ((PushMessage) list.getAdapter().getItem(1)).getTitle());
    }

    /** With push switched off in the settings, custom messages are dropped; notifications are kept. */
    @Test
    public void withPushOffOnlyNotificationsAreKept() {
        PushReceiver.setPushEnabled(RuntimeEnvironment.getApplication(), false);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "21", 1, TODAY);
        assertTrue(stored().isEmpty());
        assertNull(shown());

        // A notification broadcast with push off is still stored, as the only entry.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "22", 1, TODAY);
        assertEquals("消息22", ((PushMessage) stored().get(0)).getTitle());
    }

    /**
     * Each content type opens its screen, from the notification and from the messages tab, and
     * marks the message read.
     */
    @Test
    public void eachContentTypeOpensItsScreen() {
        // Each row holds the content type (also used as msgId), the expected activity, the extra
        // name and the expected extra value. Type 1 carries the message text, type 2 the url, and
        // the rest content_id.
        String[][] targets = {
                {"1", "com.android.telberio.push.MsgContentActivity", "content", "内容1"},
                {"2", BrowserActivity.class.getName(), "url", "http://localhost/page/2"},
                {"3", InformationDetailActivity.class.getName(), "information_id", "c3"},
                {"4", ThreadActivity.class.getName(), "thread_id", "c4"},
                {"5", PostListActivity.class.getName(), "id", "c5"}};
        for (String[] target : targets) {
            push(JPushInterface.ACTION_MESSAGE_RECEIVED, target[0], Integer.parseInt(target[0]), TODAY);
            try {
                // PendingIntent.send can throw CanceledException; it is rethrown as an
                // AssertionError so the test fails with the cause.
                shown().contentIntent.send();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
            Intent opened = nextStarted();
            assertEquals(target[1], opened.getComponent().getClassName());
            assertEquals(target[3], opened.getStringExtra(target[2]));
            // Opening from the notification marks the stored message at index 0 as read.
            assertTrue(((PushMessage) stored().get(0)).isRead());
        }

        HomePageActivity home = Jobs.home();
        home.findViewById(3001).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) home.findViewById(R.id.lvNavigation);
        // Rows 1 to 5 hold the five messages under the single today header at row 0. Each row's
        // expected target is picked by its content type, so the test assumes no order within the
        // day.
        for (int row = 1; row <= targets.length; row++) {
            PushMessage message = (PushMessage) list.getAdapter().getItem(row);
            list.performItemClick(null, row, row);
            Intent opened = shadowOf(home).getNextStartedActivity();
            String[] target = targets[message.getContentType() - 1];
            assertEquals(target[1], opened.getComponent().getClassName());
            assertEquals(target[3], opened.getStringExtra(target[2]));
        }
    }

    /** A text message opens in the message screen; the tab, shown again, has it read. */
    @Test
    public void anOpenedMessageShowsItsTextAndTurnsRead() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "31", 1, "2014-05-01");
        HomePageActivity home = Jobs.home();
        home.findViewById(3001).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) home.findViewById(R.id.lvNavigation);
        assertEquals("2014-05-01", ((PushMessage) list.getAdapter().getItem(0)).getTitle());
        TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.push_title);
        // An unread message's title is drawn in black; once read, it turns light_grey.
        assertEquals(home.getResources().getColor(R.color.black), title.getCurrentTextColor());

        list.performItemClick(null, 1, 1);
        MsgContentActivity content = Jobs.next(home, MsgContentActivity.class);
        assertEquals("消息31", ((TextView) content.findViewById(R.id.msg_title)).getText().toString());
        // The content is shown with eight leading spaces before the text.
        assertEquals("        内容31", ((TextView) content.findViewById(R.id.msg_content)).getText().toString());
        content.findViewById(R.id.llBack).performClick();
        assertTrue(content.isFinishing());

        // Leaving for view 3002 and clicking 3001 again shows the list anew, now with the message
        // read.
        home.findViewById(3002).performClick();
        home.findViewById(3001).performClick();
        ShadowLooper.idleMainLooper();
        title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.push_title);
        assertEquals(home.getResources().getColor(R.color.light_grey), title.getCurrentTextColor());
    }

    /** With no message from today, yesterday's and the day before's headers still get their labels. */
    @Test
    public void olderDaysGetRelativeLabelsWithoutToday() {
        // Pushes one message dated yesterday and one dated the day before, both in the default
        // time zone like TODAY.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "41", 1,
                new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, -1);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "42", 1,
                new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));

        HomePageActivity home = Jobs.home();
        home.findViewById(3001).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) home.findViewById(R.id.lvNavigation);
        // Four rows: each day gets a header row followed by its message, so the headers sit at
        // positions 0 and 2.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("昨天", ((PushMessage) list.getAdapter().getItem(0)).getTitle());
        assertEquals("前天", ((PushMessage) list.getAdapter().getItem(2)).getTitle());
    }

    /**
     * A message pushed without extras: its notification opens the text page for content type 1,
     * and opens nothing for the other types, without crashing.
     */
    @Test
    public void aMessageWithoutExtrasOpensOnlyATextPage() {
        // Each broadcast leaves out EXTRA_EXTRA, so the message has no msg_id, url or content_id;
        // only type 1 can open, using the message text.
        Application app = RuntimeEnvironment.getApplication();
        for (int type = 1; type <= 5; type++) {
            Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
            intent.addCategory(app.getPackageName());
            intent.putExtra(JPushInterface.EXTRA_TITLE, "消息5" + type);
            intent.putExtra(JPushInterface.EXTRA_MESSAGE, "内容5" + type);
            intent.putExtra(JPushInterface.EXTRA_CONTENT_TYPE, String.valueOf(type));
            app.sendBroadcast(intent);
            ShadowLooper.idleMainLooper();
            try {
                shown().contentIntent.send();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
            Intent opened = nextStarted();
            if (type == 1) {
                assertEquals(MsgContentActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals("内容51", opened.getStringExtra("content"));
            } else {
                // nextStarted returns null because tapping this notification started no activity.
                assertNull(opened);
            }
        }
        // None of the five messages without extras was stored.
        assertTrue(stored().isEmpty());
    }
}

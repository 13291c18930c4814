/*
 * Shows the stored push messages as a date-sectioned list with a pinned header, and opens a
 * message's target screen when it is tapped. refresh() loads the list from PushMessageStore,
 * inserts a header item before each run of messages that share a msgTime, and relabels the headers
 * for today, yesterday and the day before. It then shows either the empty panel or the list,
 * through a single PushListAdapter. refresh() runs when the view is first built, on later resumes,
 * and when PushRefreshReceiver gets the broadcast that PushReceiver sends after a new push. The
 * activity kept from onAttach is used for every store, receiver and intent call.
 */
package com.android.telberio.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.activity.BrowserActivity;
import com.android.telberio.activity.bbs.PostListActivity;
import com.android.telberio.activity.bbs.ThreadActivity;
import com.android.telberio.activity.information.InformationDetailActivity;
import com.android.telberio.view.PinnedHeaderListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PushFragment extends Fragment implements
        AdapterView.OnItemClickListener {
    private Activity activity;
    private View rootView;
    private View emptyView;
    private PinnedHeaderListView listView;

    /**
     * True only from a fresh view build until the next onResume.
     */
    private boolean skipRefresh = false;

    /**
     * Set by loadMessages. onItemClick uses it to mark messages read, and rows exist only after a
     * refresh has set it.
     */
    private PushMessageStore pushManager;

    /**
     * A header is relabeled only when its msgTime string is exactly equal to one of the yyyy-MM-dd
     * strings this formatter produces.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Registered in onAttach and unregistered in onDestroy().
     */
    private BroadcastReceiver newPushReceiver = new PushRefreshReceiver(this);

    /**
     * Built on the first non-empty refresh and then kept, so the pinned header and the scroll
     * listener are attached only once.
     */
    private PushListAdapter adapter;
    /**
     * The grouped list, header items included; list positions index it directly, as onItemClick
     * relies on.
     */
    private ArrayList messages;

    /**
     * Reloads the data before updating the views; PushRefreshReceiver also calls it.
     */
    final void refresh() {
        loadMessages();
        updateListView();
    }

    private void loadMessages() {
        pushManager = PushMessageStore.getInstance(activity);
        messages = pushManager.getMessages();
        messages = groupMessagesByDate(messages);
    }

    private void updateListView() {
        // Null here means the store had no messages, because groupMessagesByDate returns null for
        // an empty list.
        if (messages == null || messages.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            if (adapter == null) {
                adapter = new PushListAdapter(activity, messages);
                // Inflated from the header-row layout, so it has the R.id.title view that
                // configurePinnedHeader fills.
                listView.setPinnedHeaderView(activity.getLayoutInflater().inflate(
                        R.layout.navigation_new_data_item, listView, false));
                listView.setAdapter(adapter);
                listView.setOnScrollListener(new PinnedHeaderScrollListener(this));
            } else {
                adapter.setItems(messages);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void registerNewPushReceiver() {
        IntentFilter filter = new IntentFilter("com.telberio.newpush");
        activity.registerReceiver(newPushReceiver, filter);
    }

    private void unregisterNewPushReceiver() {
        // The null check and the reset prevent a second unregister, which the platform would
        // reject with an exception.
        if (newPushReceiver != null) {
            activity.unregisterReceiver(newPushReceiver);
            newPushReceiver = null;
        }
    }

    /**
     * Works in two passes. The first pass puts a header (type 1, titled with the msgTime) before
     * each message whose msgTime differs from the previous message's. The second pass relabels the
     * headers for the last three days. Example: dates D1, D1, D2 give H, m0, m1, H, m2, and each
     * item's belongTo is the input index of its run's first message, here 0, 0, 0, 2, 2. Equal
     * dates that are not next to each other get separate headers.
     */
    private ArrayList groupMessagesByDate(ArrayList messages) {
        if (messages == null || messages.size() == 0)
            return null;

        ArrayList newMessages = new ArrayList();

        String date = "";
        int lastPos = 0;
        for (int i = 0; i < messages.size(); i++) {
            PushMessage message = ((PushMessage) messages.get(i));
            String msgDate = message.getExtras().getMsgTime();
            if (!date.equals(msgDate)) {
                date = msgDate;

                PushMessage mTitleItem = new PushMessage();
                mTitleItem.setType(1);
                mTitleItem.setBelongTo(i);
                mTitleItem.setTitle(date);
                newMessages.add(mTitleItem);

                lastPos = i;
            }
            message.setType(0);
            message.setBelongTo(lastPos);
            newMessages.add(message);
        }

        // 替换标题
        Calendar mCal = Calendar.getInstance();

        // 作作为匹配源，如果始终是空的，说明跑完了，直接退出循环
        ArrayList dateSource = new ArrayList();
        // The dates go in as today, yesterday, the day before. The list size at a match (3, 2 or
        // 1) picks the label, so an unmatched date must also be removed to keep the later labels
        // right.
        dateSource.add(mDateFormat.format(mCal.getTime()));

        mCal.add(Calendar.DAY_OF_MONTH, -1);
        dateSource.add(mDateFormat.format(mCal.getTime()));

        mCal.add(Calendar.DAY_OF_MONTH, -1);
        dateSource.add(mDateFormat.format(mCal.getTime()));

        boolean loopCtrl = false;
        int lastMatchPos = 0;
        // Each pass removes exactly one date, either by a match or at the end of the scan, so the
        // loop runs at most three times.
        while (dateSource.size() != 0 && !loopCtrl) {
            String text = (String) dateSource.get(0);
            // The search resumes after the previous match, so labels go to headers in list order.
            // If a date has no header from there on, that date is dropped and the search goes on
            // with the next one.
            for (int i = lastMatchPos; i < newMessages.size(); i++) {
                PushMessage mTitleItem = (PushMessage) newMessages.get(i);

                // 逐个去匹配目标
                if (mTitleItem.getType() == 1 && mTitleItem.getTitle().equals(text)) {
                    // Example: if there is no header for today, today is dropped after the first
                    // scan, the size becomes 2, and yesterday's header gets the yesterday label.
                    if (dateSource.size() == 3) {
                        mTitleItem.setTitle("今天");
                    } else if (dateSource.size() == 2) {
                        mTitleItem.setTitle("昨天");
                    } else if (dateSource.size() == 1) {
                        mTitleItem.setTitle("前天");
                    }
                    dateSource.remove(0);
                    lastMatchPos = i + 1;
                    break;
                } else {
                    if (i >= newMessages.size() - 1) {
                        dateSource.remove(0);
                    }
                }
            }
        }
        return newMessages;
    }

    private void initViews(View contentView) {
        TextView mTvTop = (TextView) contentView.findViewById(R.id.tvTitle);
        ImageButton mIbRefresh = (ImageButton) contentView
                .findViewById(R.id.ibRefresh);

        mIbRefresh.setVisibility(View.GONE);
        contentView.findViewById(R.id.vBadge).setVisibility(View.INVISIBLE);
        contentView.findViewById(R.id.vNewNotice).setVisibility(View.INVISIBLE);

        mTvTop.setText(R.string.message_center);

        // The progress panel doubles as the empty view: its spinner is hidden and its text is set
        // to the no-messages notice.
        emptyView = contentView.findViewById(R.id.progress_panel);
        // 隐藏progress控件
        contentView.findViewById(R.id.pb).setVisibility(View.GONE);
        TextView pp_tv = (TextView) contentView.findViewById(R.id.tv);
        pp_tv.setVisibility(View.VISIBLE);
        pp_tv.setText(R.string.no_push_text);

        listView = (PinnedHeaderListView) contentView
                .findViewById(R.id.lvNavigation);
        // The adapter marks header rows disabled, so taps on them never reach onItemClick.
        listView.setOnItemClickListener(this);

        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 复用已创建的根视图，先从旧的父容器中移除
        if (rootView != null) {
            ViewGroup oldParent = (ViewGroup) rootView.getParent();
            if (oldParent != null) {
                oldParent.removeView(rootView);
            }
            // A reused view keeps its data; skipRefresh is false on this path, so the next
            // onResume reloads it.
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.activity_push, container, false);
            initViews(rootView);
            refresh();
            // Data was just loaded, so the following onResume() call must not reload.
            skipRefresh = true;
            return rootView;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Stays registered until onDestroy, so the list also refreshes while the fragment is
        // paused.
        registerNewPushReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 视图刚创建时已加载过数据，跳过这一次刷新
        if (skipRefresh) {
            skipRefresh = false;
        } else {
            refresh();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Positions count header rows too, matching the grouped list.
        PushMessage message = (PushMessage) messages.get(position);
        if (message.getContentType() == 1) {
            Intent i = new Intent(activity, MsgContentActivity.class);
            i.putExtra("title", message.getTitle());
            i.putExtra("content", message.getMessage());
            // Started from the host activity, so FLAG_ACTIVITY_NEW_TASK is not needed here, unlike
            // in PushReceiver.
            startActivity(i);

            // The list is reloaded from the store only by a later refresh, such as the one in
            // onResume when the user returns.
            pushManager.markRead(message.getExtras().getMsgId(), true);
        } else if (message.getContentType() == 2) {
            Intent i = new Intent(activity, BrowserActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", message.getTitle());
            bundle.putString("url", message.getExtras().getUrl());
            i.putExtras(bundle);
            startActivity(i);

            pushManager.markRead(message.getExtras().getMsgId(), true);
        } else if (message.getContentType() == 5) {
            Intent i = new Intent(activity, PostListActivity.class);
            i.putExtra("id", message.getExtras().getContentId());
            i.putExtra("title", message.getTitle());
            startActivity(i);

            pushManager.markRead(message.getExtras().getMsgId(), true);
        } else if (message.getContentType() == 4) {
            Intent i = new Intent(activity, ThreadActivity.class);
            i.putExtra("thread_id", message.getExtras().getContentId());
            startActivity(i);

            pushManager.markRead(message.getExtras().getMsgId(), true);
        } else if (message.getContentType() == 3) {
            Intent i = new Intent(activity, InformationDetailActivity.class);
            i.putExtra("information_id", message.getExtras().getContentId());
            startActivity(i);

            pushManager.markRead(message.getExtras().getMsgId(), true);
        } else {
            // Other content types open nothing and mark nothing as read.
            message.getContentType();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterNewPushReceiver();
    }

}

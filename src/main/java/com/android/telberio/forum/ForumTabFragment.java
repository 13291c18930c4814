/*
 * Shows the user's browsing history from BbsHistoryDao in two tabs, visited forums and viewed
 * threads, with one list visible at a time or a shared empty message. currentTab (0 for forums, 1
 * for threads) selects what showCurrentList, refresh and onItemClick work on. The cache is read
 * when the view is first built and again in each onResume, so history recorded elsewhere appears
 * on return. refresh() clears the current tab's history both in memory and in the DAO.
 */
package com.android.telberio.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.activity.bbs.PostListActivity;
import com.android.telberio.activity.bbs.ThreadActivity;
import com.android.telberio.adapter.ForumAdapter;
import com.android.telberio.adapter.PostListAdapter;
import com.android.telberio.database.BbsHistoryDao;
import com.android.telberio.model.ForumItem;
import com.android.telberio.model.PostModel;

import java.util.ArrayList;

public class ForumTabFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View rootView;

    private Activity activity;

    private TextView threadTab;
    private TextView forumTab;

    private ListView forumList;
    private ListView threadList;

    private View emptyView;
    private ProgressBar progressBar;
    private TextView emptyText;

    private ForumAdapter forumAdapter;
    private PostListAdapter threadAdapter;

    private ArrayList forumItems;
    private ArrayList threadPosts;

    /**
     * Set to 0 for the forum history tab and 1 for the thread history tab; only switchTab changes
     * it.
     */
    private int currentTab = 0;

    /**
     * Replaces both lists with fresh objects from the DAO. Either list may be null, and the show
     * methods treat null as empty.
     */
    private void loadCache() {
        BbsHistoryDao dao = BbsHistoryDao.getInstance(activity);
        forumItems = dao.getForumHistory();
        threadPosts = dao.getPostHistory();
    }

    /**
     * The loading frame is used as the empty message, so its progress bar is hidden and both lists
     * are hidden.
     */
    private void showEmptyState() {
        progressBar.setVisibility(View.GONE);
        emptyText.setText(R.string.have_not_browse_data);
        emptyView.setVisibility(View.VISIBLE);
        forumList.setVisibility(View.GONE);
        threadList.setVisibility(View.GONE);
    }

    private void showForumList() {
        if (forumItems == null || forumItems.size() == 0) {
            showEmptyState();
            return;
        }
        // The adapter is created on first use and reused after that. Because loadCache replaces
        // the list objects, later calls hand the new list to the adapter and then notify it.
        if (forumAdapter == null) {
            forumAdapter = new ForumAdapter(activity, forumItems);
            forumList.setAdapter(forumAdapter);
        } else {
            forumAdapter.setItems(forumItems);
            forumAdapter.notifyDataSetChanged();
        }
        forumList.setVisibility(View.VISIBLE);
        threadList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showThreadList() {
        if (threadPosts == null || threadPosts.size() == 0) {
            showEmptyState();
            return;
        }
        if (threadAdapter == null) {
            threadAdapter = new PostListAdapter(activity, threadPosts);
            threadList.setAdapter(threadAdapter);
        } else {
            threadAdapter.setItems(threadPosts);
            threadAdapter.notifyDataSetChanged();
        }
        threadList.setVisibility(View.VISIBLE);
        forumList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showCurrentList() {
        if (currentTab == 0) {
            showForumList();
        } else {
            showThreadList();
        }
    }

    /**
     * Flips currentTab and restyles both tabs, but does not change which list is visible; onClick
     * shows the target list first. For example, from 0 the thread tab gets the selected background
     * and colour, and currentTab becomes 1.
     */
    private void switchTab() {
        if (currentTab == 0) {
            threadTab.setBackgroundResource(R.drawable.thread_tab_selected);
            threadTab.setTextColor(getResources().getColor(R.color.forum_tab_text_selected));
            forumTab.setBackgroundResource(R.drawable.forum_tab_normal);
            forumTab.setTextColor(getResources().getColor(R.color.tab_text_normal));
            currentTab = 1;
        } else {
            threadTab.setBackgroundResource(R.drawable.thread_tab_normal);
            threadTab.setTextColor(getResources().getColor(R.color.tab_text_normal));
            forumTab.setBackgroundResource(R.drawable.forum_tab_selected);
            forumTab.setTextColor(getResources().getColor(R.color.forum_tab_text_selected));
            currentTab = 0;
        }
    }

    /**
     * The empty frame stays visible with both lists hidden until a show method picks one.
     */
    private void bindViews(View rootView) {
        threadTab = (TextView)rootView.findViewById(R.id.tab_thread);
        forumTab = (TextView)rootView.findViewById(R.id.tab_forum);
        forumList = (ListView)rootView.findViewById(R.id.forum_list);
        threadList = (ListView)rootView.findViewById(R.id.post_list);
        emptyView = rootView.findViewById(R.id.loading_frame);
        progressBar = (ProgressBar)rootView.findViewById(R.id.loading_progress);
        emptyText = (TextView)rootView.findViewById(R.id.loading_text);

        threadTab.setOnClickListener(this);
        forumTab.setOnClickListener(this);

        forumList.setOnItemClickListener(this);
        threadList.setOnItemClickListener(this);

        emptyView.setVisibility(View.VISIBLE);
        forumList.setVisibility(View.GONE);
        threadList.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the current tab's history is already empty. Otherwise it nulls the
     * in-memory list and clears the DAO table, so the show call that follows falls through to the
     * empty state.
     */
    public void refresh() {
        if (currentTab == 1) {
            if (threadPosts == null || threadPosts.size() == 0) {
                return;
            }
            threadPosts = null;
            BbsHistoryDao.getInstance(activity).clearPostHistory();
            showThreadList();
        } else {
            if (forumItems == null || forumItems.size() == 0) {
                return;
            }
            forumItems = null;
            BbsHistoryDao.getInstance(activity).clearForumHistory();
            showForumList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_bbs_forum_tab, container, false);
            bindViews(rootView);

            loadCache();
            showCurrentList();
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCache();
        showCurrentList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_forum:
                // Tapping the tab that is already selected does nothing.
                if (currentTab != 0) {
                    showForumList();
                    switchTab();
                }
                break;
            case R.id.tab_thread:
                if (currentTab != 1) {
                    showThreadList();
                    switchTab();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position indexes the current tab's list, which also backs that tab's adapter. A forum
        // opens PostListActivity with its id and title; a thread opens ThreadActivity with
        // thread_id.
        if (currentTab == 0) {
            ForumItem item = (ForumItem)forumItems.get(position);
            Intent intent = new Intent(activity, PostListActivity.class);
            intent.putExtra("id", item.getForumId());
            intent.putExtra("title", item.getTitle());
            startActivity(intent);
        } else {
            PostModel model = (PostModel)threadPosts.get(position);
            Intent intent = new Intent(activity, ThreadActivity.class);
            intent.putExtra("thread_id", model.getId());
            startActivity(intent);
        }
    }
}

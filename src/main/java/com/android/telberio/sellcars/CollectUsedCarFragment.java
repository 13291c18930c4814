/*
 * Shows the user's saved used cars. Each onResume shows the loading view and starts
 * CollectLoadRunnable on a new thread; it reads the database and posts CollectShowRunnable to the
 * static handler, which fills the list or shows the empty view. The header's clear button goes
 * through ClearClickListener and its dialog, and tapping a row opens DetailActivity for that car.
 * The helper classes reach list, adapter, listView, activity and stopped through package access.
 */
package com.android.telberio.sellcars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.UsedCarListAdapter;
import com.android.telberio.activity.usedcar.DetailActivity;
import com.android.telberio.model.UsedCarListItemModel;
import com.android.telberio.util.AppLog;

import java.util.List;

/**
 * 二手车收藏界面。
 */
public class CollectUsedCarFragment extends Fragment implements OnItemClickListener {
    /**
     * Created when the class is initialized, so it posts to the looper of the thread that
     * initializes it; CollectLoadRunnable and ClearConfirmListener post view updates through it.
     */
    static Handler handler = new Handler();
    /**
     * Set by onPause and checked by the load thread, so a result finishing after onPause isn't posted.
     */
    boolean stopped = false;

    /**
     * Package-private so CollectShowRunnable can attach the adapter.
     */
    ListView listView;
    private View loadingView;
    private View rootView;
    private View emptyView;
    private Button clearButton;
    UsedCarListAdapter adapter;
    /**
     * Set in onAttach; the helper classes pass it to CollectUsedCarDao and to the adapter.
     */
    Activity activity;
    /**
     * Null while a load is in progress and after clearing; the load thread writes it and the main
     * thread reads it.
     */
    List list;

    private void initHeader(View parent) {
        ((ImageButton) parent.findViewById(R.id.image_button_back)).setVisibility(View.GONE);
        ((TextView) parent.findViewById(R.id.text_view_title)).setText(R.string.tab_my_collection);
        
        // The header's right button serves as the clear button here; updateViewState hides it
        // whenever the collection is empty.
        clearButton = (Button) parent.findViewById(R.id.button_right);
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText(R.string.clear);
        clearButton.setOnClickListener(new ClearClickListener(this));
    }

    /**
     * displayLoading takes priority over isEmpty: when it is true, only the loading view and list
     * change, and the empty view and clear button keep their old visibility. For example, (false,
     * true) hides the list and the clear button and shows the empty view.
     */
    void updateViewState(boolean displayLoading, boolean isEmpty) {
        if (displayLoading) {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);

            if (isEmpty) {
                clearButton.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void bindViews(View parent) {
        listView = (ListView) parent.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        loadingView = parent.findViewById(R.id.loading_progress_bar_layout);
        emptyView = parent.findViewById(R.id.empty_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The cached root view may still have its old parent, and a view can't be added to a second
        // parent, so it is detached first if so.
        if (rootView != null) {
            ViewGroup oldParent = (ViewGroup) rootView.getParent();
            if (oldParent != null) {
                oldParent.removeView(rootView);
            }
        } else {
            // Only the first call inflates and binds; later calls return the same rootView, so its
            // views and their state survive view recreation.
            rootView = inflater.inflate(R.layout.fragment_collect_used_car,
                    container, false);
            initHeader(rootView);

            bindViews(rootView);

            // The loading view is shown before the first load has delivered anything.
            updateViewState(true, false);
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
        
        // Every time onResume runs, the list is reloaded from the database. Until the load thread fills
        // list, it stays null, and item clicks are ignored.
        stopped = false;
        // Every resume shows the loading view again, clears the old list, and starts a new load
        // thread.
        updateViewState(true, false);
        // 清空原先的列表。
        list = null;
        // 启动加载过程
        new Thread(new CollectLoadRunnable(this)).start();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        
        // Read by the load thread to decide whether to post its result.
        stopped = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (list != null) {
            // The position is used directly as an index into list.
            UsedCarListItemModel model = (UsedCarListItemModel) list.get(position);
            String carId = model.getId();
            Intent intent = new Intent(getActivity(),
                    DetailActivity.class);
            intent.putExtra("carId", carId); //$NON-NLS-1$

            // The "from" extra is 5 here, while recommended-list rows pass 3.
            intent.putExtra("from", 5); //$NON-NLS-1$

            startActivity(intent);
        } else {
            // A tap while no list is loaded is only logged.
            AppLog.logInfo("CollectUsedCarFragment", "mList = null"); //$NON-NLS-1$
        }
    }
}

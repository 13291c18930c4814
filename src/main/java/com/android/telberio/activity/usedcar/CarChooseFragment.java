/*
 * Shows one level of a stepwise car choice as a list inside UsedCarChooseActivity. onAttach stores
 * the host activity. onCreate reads the car list from the "cardata" argument and builds the
 * adapter, passing the activity's selected position. onCreateView wires the list to that adapter
 * and to scroll and item listeners, which read this fragment's fields. On detach the fragment pops
 * one entry from the activity's path stack.
 */
package com.android.telberio.activity.usedcar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.telberio.R;
import com.android.telberio.adapter.CarBrandListAdapter;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.view.PinnedHeaderListView;

import java.util.List;

public class CarChooseFragment extends Fragment {
    /**
     * Set in onAttach and read by onCreate and initListView. The fragment lifecycle runs onAttach
     * before both of them.
     */
    UsedCarChooseActivity activity;
    /**
     * Read by CarItemClickListener. A row with id "-2" opens the custom car dialog only when this
     * value is 1.
     */
    int carType;
    /**
     * The adapter is built over this same list, so item positions from the list view index
     * straight into it.
     */
    List carList = null;
    private PinnedHeaderListView listView = null;
    private CarBrandListAdapter adapter = null;

    private void initListView(View view)
    {
        this.listView = ((PinnedHeaderListView)view.findViewById(R.id.car_listview));
        // Only the first step (stepIndex 0) gets a pinned header; every later step sets it to
        // null.
        if (activity.stepIndex == 0)
            this.listView.setPinnedHeaderView(this.activity.getLayoutInflater().inflate(R.layout.layout_car_list_header, this.listView, false));
        else
            this.listView.setPinnedHeaderView(null);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new CarListScrollListener(this));
        this.listView.setOnItemClickListener(new CarItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AppLog.logVerbose("CarChooseActivity", "Fragment onCreateView");
        View view = inflater.inflate(R.layout.layout_car_list, container, false);
        initListView(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = ((UsedCarChooseActivity)activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires arguments that hold a "cardata" list. If no arguments were set, getArguments
        // returns null and this line throws.
        this.carList = args.getParcelableArrayList("cardata");
        this.adapter = new CarBrandListAdapter(this.activity, this.carList, ImageLoader.getInstance(this.activity));
        this.adapter.setSelectedPosition(this.activity.selectedPosition);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // When the stack is missing or empty the method returns early, so pop never runs on an
        // empty stack. CarItemClickListener pushes one name for each forward step.
        if ((this.activity.pathStack == null) || (this.activity.pathStack.isEmpty()))
            return;
        this.activity.pathStack.pop();
    }
}

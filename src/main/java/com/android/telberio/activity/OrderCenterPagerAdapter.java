package com.android.telberio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.telberio.fragment.OrderListFragment;

/**
 * Creates one order list page for each entry in pageValues.
 */
class OrderCenterPagerAdapter extends android.support.v4.app.t {

    public OrderCenterPagerAdapter(android.support.v4.app.m_2 fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment a(int position) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        // The page type is passed as a string. For example, pageValues[position] of 3 gives "3".
        args.putString("pagetype",
                String.valueOf(OrderCenterActivity.pageValues[position]));
        fragment.b(args);
        return fragment;
    }

    @Override
    public int b() {
        // This count bounds position, so a never reads past pageValues.
        return OrderCenterActivity.pageValues.length;
    }

}

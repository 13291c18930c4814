/*
 * Supplies one order-list fragment per entry of the activity's pageValues array. Each fragment
 * receives that entry as a string argument under "pagetype".
 */
package com.android.telberio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.telberio.fragment.OrderListFragment;

class OrderCenterPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public OrderCenterPagerAdapter(android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentPagerAdapter normally calls getItem only
        // when it has no fragment for that position yet.
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        // The page value is passed as text, so the fragment must parse "pagetype" back if it needs
        // a number.
        args.putString("pagetype",
                String.valueOf(OrderCenterActivity.pageValues[position]));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // This count bounds position, so getItem never reads past pageValues.
        return OrderCenterActivity.pageValues.length;
    }

}

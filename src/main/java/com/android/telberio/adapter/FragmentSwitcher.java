/*
 * Keeps one fragment from a list visible in a container. The constructor replaces the container's
 * content with the fragment at the start index. setCurrentItem adds the target on first use, then
 * shows it and hides the previous one in one transaction, so fragments already added stay
 * attached. currentIndex records which fragment is shown between calls.
 */
package com.android.telberio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Fragment切换的实现
 *
 */
public class FragmentSwitcher {
    private FragmentActivity activity;
    private ArrayList fragments;
    private int containerId;
    private int currentIndex;

    public FragmentSwitcher(FragmentActivity activity, ArrayList fragments, int containerId, int currentIndex) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        this.currentIndex = currentIndex;

        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(this.containerId, (Fragment)fragments.get(currentIndex));
        transaction.commit();

        this.currentIndex = currentIndex;
    }

    private FragmentTransaction beginTransaction(int position) {
        return activity.getSupportFragmentManager().beginTransaction();
    }

    public Fragment getCurrentFragment() {
        return (Fragment)fragments.get(currentIndex);
    }

    /**
     * index must lie within fragments. Passing the current index, or having an empty list, does
     * nothing.
     */
    public void setCurrentItem(int index) {
        if (currentIndex == index) {
            return;
        }
        if (fragments == null || fragments.size() < 1) {
            return;
        }
        Fragment fragment = (Fragment)fragments.get(index);
        FragmentTransaction transaction = beginTransaction(index);
        // Hiding and showing do not pause or resume a fragment, so the switch calls onPause and
        // onResume directly.
        getCurrentFragment().onPause();
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.show(fragment);
        transaction.hide((Fragment)fragments.get(currentIndex));
        transaction.commit();

        // Updated only after the hide, so the hide targets the outgoing fragment.
        currentIndex = index;
    }
}

/*
 * Pager adapter with two pages: position 0 is the scene forensics fragment, and every other
 * position is the accident record fragment.
 */
package com.android.telberio.activity;

import android.support.v4.app.Fragment;

import com.android.telberio.fragment.AccidentRecordFragment;
import com.android.telberio.fragment.SceneForensicsFragment;

class TwoTabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public TwoTabPagerAdapter(android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls through to the accident record fragment, so only count 2
        // keeps the mapping one to one.
        if (position == 0) {
            return new SceneForensicsFragment();
        }

        return new AccidentRecordFragment();
    }

    @Override
    public int getCount() {
        // This count must match the two fragments that getItem returns.
        return 2;
    }

}

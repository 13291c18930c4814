package com.android.telberio.activity;

import android.support.v4.app.Fragment;

import com.android.telberio.fragment.AccidentRecordFragment;
import com.android.telberio.fragment.SceneForensicsFragment;

/**
 * Provides two fixed pages.
 */
class TwoTabPagerAdapter extends android.support.v4.app.t {

    public TwoTabPagerAdapter(android.support.v4.app.m_2 fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment a(int position) {
        // Only position 0 gets SceneForensicsFragment. Every other position gets
        // AccidentRecordFragment.
        if (position == 0) {
            return new SceneForensicsFragment();
        }

        return new AccidentRecordFragment();
    }

    @Override
    public int b() {
        // This count must match the two fragments that a returns.
        return 2;
    }

}

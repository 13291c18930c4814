/*
 * Serves pager pages from a list: page i is fragments.get(i), and the page count is the list size,
 * or 0 when the list is null.
 */
package com.android.telberio.adapter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * 基于ArrayList提供Fragment的PagerAdapter。
 * 
 */
public class FragmentListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private ArrayList fragments;

	public FragmentListPagerAdapter(android.support.v4.app.FragmentManager fm,
			ArrayList fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Each element must be a Fragment, or this cast throws ClassCastException.
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

}

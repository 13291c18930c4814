/*
 * Pages a ViewPager through a fixed list of ready-made Views: instantiateItem adds the page at the
 * position to the container and returns that view as its key, destroyItem removes it, and
 * isViewFromObject matches by identity. No state is saved or restored.
 */
package com.android.telberio.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 以View为页面的适配器。
 */
public class ViewPagerAdapter extends PagerAdapter {
    
    /** 页面List */
    public List pages;
    
    /**
     * @param pages 页面List。
     */
    public ViewPagerAdapter(List pages) {
        // Kept by reference; each element must be a View, since instantiateItem and destroyItem
        // cast it.
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position),
                0);
        // Returning the page view itself lets isViewFromObject match with view == object.
        return pages.get(position);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {
    }
}

package com.android.telberio.activity;

import android.view.View;
import android.widget.AbsListView;

import com.android.telberio.view.PinnedHeaderListView;

class VAOCityScrollListener implements AbsListView.OnScrollListener
{
	/**
	 * 引用的VAOCityChooseActivity实例的外部类引用。
	 */
	final VAOCityChooseActivity activity;
	
	/**
	 * Default Constructor。
	 * @param owner VAOCityChooseActivity实例。
	 */
	VAOCityScrollListener(final VAOCityChooseActivity owner)
	{
		this.activity = owner;
	}
	
	/**
     * 列表滚动时回调，实现固定的头部效果。
     * @param view ListView对象。
     * @param firstVisibleItem ListView第一个可见项。
     * @param visibleItemCount ListView显示项数目。
     * @param totalItemCount ListView总项目数。
     */
    public void onScroll(AbsListView view, 
                         int firstVisibleItem, 
                         int visibleItemCount, 
                         int totalItemCount)
    {
        // Runs on every scroll step; hidden lists and plain list views are skipped, and only a
        // PinnedHeaderListView gets the first visible position to place its pinned header.
        if (view.getVisibility() != View.GONE &&
            view instanceof PinnedHeaderListView)
        {
            PinnedHeaderListView mListView = (PinnedHeaderListView)view;
            mListView.updatePinnedHeader(firstVisibleItem);
        }
    }
    
    /**
     * ListView滚动状态发生变化时回调，此处不做任何处理。
     * @param view ListView对象。
     * @param scrollState Scroll State.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

}

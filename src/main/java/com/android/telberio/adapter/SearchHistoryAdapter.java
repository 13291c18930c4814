/*
 * Suggests past search keywords: the full history stays in allHistory, a SearchHistoryFilter
 * narrows it by the typed text, and publishing the filter's results swaps the visible items. At
 * most eight rows are shown, and getItem returns the keyword string rather than the SearchHistory.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends BaseListAdapter implements Filterable {
    
    private List allHistory;
    private SearchHistoryFilter filter;
    
    /**
     * Uses the one-argument base constructor, so items stays null and nothing shows until the
     * filter publishes results. The given list is kept in allHistory as the source to search.
     */
    public SearchHistoryAdapter(Context context, List items) {
        super(context);
        allHistory = items;
    }
    
    /**
     * Also pushes the new list into an existing filter; visible rows change only on the next
     * filtering pass.
     */
    public void updateItems(List items) {
        this.allHistory = items;
        if (filter != null) {
            filter.setItems(allHistory);
        }
    }
    
    @Override
    public int getCount() {
        // For example 12 matches show 8 rows and 5 matches show 5.
        int maxSize = 8;
        int size = items == null ? 0 : items.size();
        size = size > maxSize ? maxSize : size;
        return size;
    }
    
    @Override
    public Filter getFilter() {
        // Created lazily and then reused; each call refreshes its source so it searches the
        // current history.
        if (filter == null) {
            filter = new SearchHistoryFilter(this, allHistory);
        } else {
            filter.setItems(allHistory);
        }
        return filter;
    }
    
    @Override
    public Object getItem(int position) {
        return ((SearchHistory) items.get(position)).getKeyword();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = null;
        if (convertView == null) {
            // The layout's root must be a TextView, since it is cast and returned as the whole
            // row.
            tv = (TextView) getInflater().inflate(R.layout.item_search_history, null);
        } else {
            tv = (TextView) convertView;
        }
        tv.setText(((SearchHistory) items.get(position)).getKeyword());
        return tv;
    }
}

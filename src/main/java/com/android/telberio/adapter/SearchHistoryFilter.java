/*
 * Filters search history entries against typed text for SearchHistoryAdapter. performFiltering
 * runs on Filter's worker thread and matches the lowercased constraint as a substring of each
 * entry's keyword or pinyin, while an empty constraint returns a copy of the whole list.
 * publishResults then hands the result list to the adapter and either refreshes or invalidates it.
 */
package com.android.telberio.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.android.telberio.model.SearchHistory;
import com.android.telberio.util.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class SearchHistoryFilter extends Filter {

    /**
     * Guards only the copy made for an empty constraint; the matching branch reads items without
     * it.
     */
    private final Object lock = new Object();
    private List items;
    private SearchHistoryAdapter adapter;
    
    public SearchHistoryFilter(SearchHistoryAdapter adapter, List items) {
        this.items = items;
        this.adapter = adapter;
    }
    
    public void setItems(List items) {
        this.items = items;
    }
    
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        AppLog.logVerbose("AutoCompleteFilter", "performFiltering constraint:" + constraint);
        FilterResults results = new FilterResults();
        if (!TextUtils.isEmpty(constraint)) {
            String str = constraint.toString();
            str = str.toLowerCase(Locale.getDefault());
            // Reading items once into a local keeps the loop on one list even if setItems replaces
            // the field meanwhile.
            List resultList = items;
            List newValues = new ArrayList();
            for (Object object : resultList) {
                SearchHistory searchHistory = (SearchHistory) object;
                String searchItem = searchHistory.getKeyword().toLowerCase(Locale.getDefault());
                String pinyin = searchHistory.getPinyin().toLowerCase(Locale.getDefault());
                // Both sides are lowercased with the default locale, so "bei" matches keyword
                // "Beijing"; a null keyword or pinyin would throw here.
                if (searchItem.contains(str) || pinyin.contains(str)) {
                    // The contains check keeps each entry at most once in the results.
                    if (!newValues.contains(searchHistory)) {
                        newValues.add(searchHistory);
                    }
                } else {
                    String[] names = searchItem.split(" ");
                    for (String name : names) {
                        if (name.contains(str) && !newValues.contains(searchHistory)) {
                            newValues.add(searchHistory);
                        }
                    }
                    
                    String[] pinyins = pinyin.split(" ");
                    for (String name : pinyins) {
                        if (name.contains(str) && !newValues.contains(searchHistory)) {
                            newValues.add(searchHistory);
                        }
                    }
                }
            }
            // Count mirrors the list size; publishResults reads only values.
            results.count = newValues.size();
            results.values = newValues;
            return results;
        } else {
            synchronized (lock) {
                ArrayList<SearchHistory> list = new ArrayList<SearchHistory>(items);
                results.values = list;
                results.count = list.size();
            }
            return results;
        }
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        List list = (List) results.values;
        adapter.setItems(list);
        // results.values is always a list here, since both branches of performFiltering set one; a
        // non-empty list redraws the rows and an empty one invalidates the data set.
        if (list.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

}

/*
 * Filters the cities of a CityAutoCompleteAdapter by a typed prefix and hands the result back to
 * it. performFiltering builds a new list from the adapter's originalValues, matching the prefix
 * against the whole name and the whole py string, then against each space-separated word of
 * either. publishResults swaps that list into filteredValues and notifies the adapter. When a
 * prefix is given, only rules of type 1 are added, and a name already in the result is not added
 * twice.
 */
package com.android.telberio.adapter;

import android.widget.Filter;

import com.android.telberio.model.CityRule;

import java.util.ArrayList;

class CityRuleFilter extends Filter {

    final CityAutoCompleteAdapter adapter;
    CityRuleFilter(CityAutoCompleteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();

        // A null or empty prefix yields a copy of every original city, of any type, taken under
        // the adapter's lock.
        if (prefix == null || prefix.length() == 0) {
            synchronized (adapter.lock) {
                ArrayList<CityRule> list = new ArrayList(adapter.originalValues);
                results.values = list;
                results.count = list.size();
            }
        } else {
            // Both sides are lowercased, so matching ignores case; e.g. prefix "Sa" matches the
            // name "san jose".
            String prefixString = prefix.toString().toLowerCase();
            ArrayList<CityRule> values = adapter.originalValues;
            int count = values.size();
            ArrayList<CityRule> newValues = new ArrayList<CityRule>(count);
            for (int i = 0; i < count; i++) {
                final CityRule value = values.get(i);
                // Rules with a null or blank py string are skipped even if their name would match.
                if (value.getPy() == null || value.getPy().trim().equals("")) {
                    continue;
                }
                String valueText = value.getName().toLowerCase();
                String vp = value.getPy().toLowerCase();
                if (valueText.startsWith(prefixString) || vp.startsWith(prefixString)) {
                    // A whole-string match adds nothing unless the type is 1, and then only if no
                    // entry with the same name is already in the list.
                    if (value.getType() == 1) {
                        boolean targetFlag = true;
                        for (CityRule rule : newValues) {
                            if (rule.getName().equals(value.getName())) {
                                targetFlag = false;
                                break;
                            }
                        }
                        if (targetFlag) {
                            newValues.add(value);
                        }
                    }

                } else {
                    // Word matching runs only when neither whole string matched; e.g. prefix "jo"
                    // fails "san jose" but matches its word "jose".
                    final String[] words = valueText.split(" ");
                    final int wordCount = words.length;
                    boolean flag = false;
                    for (int j = 0; j < wordCount; j++) {
                        if (words[j].startsWith(prefixString) && value.getType() == 1) {
                            boolean targetFlag = true;
                            for (CityRule rule : newValues) {
                                if (rule.getName().equals(value.getName())) {
                                    targetFlag = false;
                                    break;
                                }
                            }
                            if (targetFlag) {
                                newValues.add(value);
                            }
                            // flag is set only on a type-1 word match, and then the py words are
                            // not tried.
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        final String[] pyWords = vp.split(" ");
                        final int pyWordCount = pyWords.length;
                        for (int j = 0; j < pyWordCount; j++) {
                            if (pyWords[j].startsWith(prefixString) && value.getType() == 1) {
                                boolean targetFlag = true;
                                for (CityRule rule : newValues) {
                                    if (rule.getName().equals(value.getName())) {
                                        targetFlag = false;
                                        break;
                                    }
                                }
                                if (targetFlag) {
                                    newValues.add(value);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            results.values = newValues;
            results.count = newValues.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The new list replaces filteredValues outright, and an empty result invalidates the
        // adapter instead of only signalling a change.
        adapter.filteredValues = (ArrayList) results.values;
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}

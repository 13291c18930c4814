/*
 * Applies a hot-recommendation result to the owning fragment's list. When the result holds cars,
 * it builds a fresh adapter over them, shows the list, hides the empty view and starts a refresh.
 * Otherwise, including a null result, it asks the fragment to load its first page.
 */
package com.android.telberio.sellcars;

import android.view.View;

import com.android.telberio.adapter.UsedCarListAdapter;
import com.android.telberio.parser.UcHotRecommandResultData;

import java.util.List;

class ListUpdateTask implements Runnable {

    UcHotRecommandResultData result = null;
    final RecommendUsedCarFragment owner;

    public ListUpdateTask(RecommendUsedCarFragment owner, UcHotRecommandResultData result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            List list = result.getCars();
            if (list != null && list.size() != 0) {
                // The footer is enabled only when the result reports more than one page, so a
                // total of 0 or 1 disables it.
                if (result.getTotalPage() <= 1) {
                    owner.listView.setFooterEnabled(false);
                } else {
                    owner.listView.setFooterEnabled(true);
                }
                // Show list.
                owner.listView.setVisibility(View.VISIBLE);
                owner.emptyView.setVisibility(View.GONE);
                // A new adapter is created on each run, replacing whatever the fragment held
                // before.
                owner.adapter = new UsedCarListAdapter(owner.getActivity());
                owner.adapter.setItems(list);
                owner.listView.setAdapter(owner.adapter);
                owner.listView.startRefresh();
            } else {
                owner.loadFirstPage();
            }
        } else {
            owner.loadFirstPage();
        }
    }
}

/*
 * Opens DetailActivity for a tapped row of the recommended-car list. It takes the items from the
 * fragment's adapter, the same list that load-more appends to, so rows from later pages are
 * covered too. The intent carries the car id and the source marker 3.
 */
package com.android.telberio.sellcars;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.android.telberio.activity.usedcar.DetailActivity;
import com.android.telberio.model.UsedCarListItemModel;

import java.util.List;

/**
 * 二手车推荐列表项点击事件监听器。
 */
class RecommendItemClickListener implements OnItemClickListener {
    final RecommendUsedCarFragment fragment;

    RecommendItemClickListener(RecommendUsedCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        List list = fragment.adapter.getItems();

        if (list != null) {
            // The click position indexes the adapter's item list directly.
            UsedCarListItemModel model = (UsedCarListItemModel) list
                    .get(position);
            String carId = model.getId();
            Intent intent = new Intent(fragment.getActivity(),
                    DetailActivity.class);
            intent.putExtra("carId", carId); //$NON-NLS-1$

            intent.putExtra("from", 3); //$NON-NLS-1$

            fragment.startActivity(intent);
        }
    }
}

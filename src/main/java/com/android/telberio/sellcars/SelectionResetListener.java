/*
 * Item-click listener that the owner installs on its list while long-press delete mode is active.
 * Any tap hides every row's delete control and refreshes the list. It then hands item clicks back
 * to the owner, ending that mode.
 */
package com.android.telberio.sellcars;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.model.SellCarsModel;

public class SelectionResetListener implements AdapterView.OnItemClickListener {

    final SellCarsListFragment owner;

    public SelectionResetListener(SellCarsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // reset all items' selection.
        for (int i = 0; i < owner.cars.size(); i++) {
            ((SellCarsModel) (owner.cars.get(i))).setShowDelete(false);
        }
        owner.adapter.notifyDataSetChanged();
        owner.listView.setOnItemClickListener(owner);
        owner.longPressMode = false;
    }
}

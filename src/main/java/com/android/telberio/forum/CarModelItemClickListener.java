/*
 * Opens the post list for a car model tapped in the drawer, passing the forum id, the title and
 * the ForumItem itself as extras.
 */
package com.android.telberio.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.activity.bbs.PostListActivity;
import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.model.ForumItem;

class CarModelItemClickListener implements AdapterView.OnItemClickListener {

    final CarModelsFragment owner;

    CarModelItemClickListener(CarModelsFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The drawer's model list holds the forums of the brand at selectedIndex, so position
        // indexes that brand's getForums(). CarModelsFragment.onItemClick must have set
        // selectedIndex and filled the list first.
        CarBrandInfoData brand = (CarBrandInfoData)owner.brands.get(owner.selectedIndex);
        ForumItem item = (ForumItem)brand.getForums().get(position);

        Intent intent = new Intent(owner.activity, PostListActivity.class);
        intent.putExtra("id", item.getForumId());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("post_data", item);
        owner.startActivity(intent);
    }
}

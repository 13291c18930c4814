/*
 * Opens the post list for a sub-forum tapped in the region drawer, passing its forum id and title;
 * unlike the car-model listener, it sends no post_data extra.
 */
package com.android.telberio.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.activity.bbs.PostListActivity;
import com.android.telberio.model.ForumItem;
import com.android.telberio.model.RegionInfoData;

class RegionItemClickListener implements AdapterView.OnItemClickListener {

    final RegionFragment owner;

    RegionItemClickListener(RegionFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The drawer only lists the sub-forums of the entry at position 1.
        RegionInfoData region = (RegionInfoData)owner.regions.get(1);
        // Position indexes the forums of regions.get(1), which RegionFragment.onItemClick placed
        // in the drawer's sub-list. This needs at least two loaded regions.
        ForumItem item = (ForumItem)region.getForums().get(position);

        Intent intent = new Intent(owner.activity, PostListActivity.class);
        intent.putExtra("id", item.getForumId());
        intent.putExtra("title", item.getTitle());
        owner.startActivity(intent);
    }
}

/*
 * Applies a successful favorite removal to a UserFavoriteFragment: it drops the item at the stored
 * position, rebinds the adapter, switches to the no-favorites text when nothing remains, and shows
 * a success toast. A failure leaves the list unchanged.
 */
package com.android.telberio.usercenter.list;

import android.view.View;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.activity.usercenter.RequestResultCallback;

class DeleteCallback implements RequestResultCallback {
    final UserFavoriteFragment fragment;
    private final int position;

    DeleteCallback(UserFavoriteFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        // position was captured when the delete started, so it must still index the same item in
        // the models list that the fragment and its adapter share.
        fragment.models.remove(position);
        fragment.adapter.setItems(fragment.models);
        fragment.adapter.notifyDataSetChanged();
        if (fragment.models.size() == 0) {
            //此处模拟initViews方法的操作
            fragment.listView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.showEmptyState(true, R.string.favorite_empty);
        }
        Toast.makeText(fragment.activity, R.string.delete_success,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {

    }
}

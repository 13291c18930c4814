/*
 * Handles the result of a collect or uncollect request made by InformationDetailActivity. On
 * success it flips the activity's collected flag and swaps the button icon; on failure nothing
 * changes.
 */
package com.android.telberio.activity.information;

import com.android.telberio.R;
import com.android.telberio.activity.usercenter.RequestResultCallback;

import com.umeng.analytics.MobclickAgent;

class CollectCallback implements RequestResultCallback {
    
    final InformationDetailActivity activity;
    
    CollectCallback(InformationDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess() {
        // The flag is flipped, not set, so it must still hold the state the request was started
        // with. The analytics event is sent only when the item becomes collected.
        activity.collected = !activity.collected;
        
        if (activity.collected) {
            MobclickAgent.onEvent(activity,
                    "CollectionInformation");
            activity.collectButton.setImageResource(R.drawable.a1_01_btn_collection_y);
        } else {
            activity.collectButton.setImageResource(R.drawable.a1_01_btn_collection_n);
        }
        
    }
    
    @Override
    public void onFailure() {
    }
    
}

/*
 * Forwards the "com.telberio.newpush" broadcast, matched ignoring case, to refresh() of the
 * PushFragment it was built for. That fragment registers it in onAttach and unregisters it in
 * onDestroy.
 */
package com.android.telberio.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushRefreshReceiver extends BroadcastReceiver {
    final PushFragment fragment;
    PushRefreshReceiver(PushFragment pushFragment){
        super();
        fragment = pushFragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.telberio.newpush".equalsIgnoreCase(intent.getAction())) {
            fragment.refresh();
        }
    }
}

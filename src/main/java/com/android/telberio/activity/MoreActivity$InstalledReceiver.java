package com.android.telberio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.util.AppLog;

public class MoreActivity$InstalledReceiver extends BroadcastReceiver {
    
    final MoreActivity  activity;
    
    public MoreActivity$InstalledReceiver(MoreActivity moreActivity) {
        activity = moreActivity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.logVerbose("MoreActivity", "InstalledReceiver  onReceive " + intent.getAction());
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            try {
                activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage("com.android.telberio.map"));
            } catch (Exception e) {
                Toast.makeText(activity, R.string.map_install_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Receives the update agent's check result on the More screen. It shows a short toast for status
 * codes 1 to 3 and ignores all others. It then unregisters itself, so each check reports once.
 */
package com.android.telberio.activity;

import android.widget.Toast;

class MoreUpdateListener implements com.umeng.update.UmengUpdateListener {

    final MoreActivity activity;

    MoreUpdateListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(

    int updateStatus, com.umeng.update.UpdateResponse updateInfo) {
        // Status 1 shows an up-to-date message; statuses 2 and 3 share the same network-failure
        // message.
        switch (updateStatus) {
            case 1:
                Toast.makeText(activity, "您当前已经是最新版本", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 2:
                Toast.makeText(activity, "网络出错了，加载失败", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 3:
                Toast.makeText(activity, "网络出错了，加载失败", Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                break;
        }
        // Unregistering here means a later update check must register a listener again.
        com.umeng.update.UmengUpdateAgent.setUpdateListener(null);
    }
}

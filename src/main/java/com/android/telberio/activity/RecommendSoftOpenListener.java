/*
 * Click handler for the recommended-software confirmation dialog. It cancels the dialog, reports a
 * click for the chosen item's id, then opens the item's download URL with a VIEW intent.
 */
package com.android.telberio.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.model.RecommendSoftData;
import com.android.telberio.view.dialog.MessageDialog;

class RecommendSoftOpenListener implements OnClickListener {

    final RecommendSoftActivity activity;
    private final MessageDialog dialog;
    private final RecommendSoftData data;

    RecommendSoftOpenListener(RecommendSoftActivity activity,
            MessageDialog dialog, RecommendSoftData data) {
        this.activity = activity;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();

        // The click statistic is sent before the view intent is launched.
        activity.sendClickStat(data.getId());

        // 打开推荐软件下载地址
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The VIEW intent has no target component, so Android picks whatever app handles the URL's
        // scheme.
        intent.setData(Uri.parse(data.getDlUrl()));
        activity.startActivity(intent);
    }
}

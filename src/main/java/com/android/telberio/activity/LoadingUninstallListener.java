/*
 * Click handler on the loading dialog: it dismisses the dialog, starts the system uninstall screen
 * for the fixed package com.telberio, then finishes the loading activity.
 */
package com.android.telberio.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class LoadingUninstallListener implements OnClickListener {

    final LoadingActivity activity;
    private final LoadingDialog dialog;

    LoadingUninstallListener(LoadingActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The package: URI scheme with ACTION_DELETE is how Android opens its uninstall prompt for
        // a given package.
        Uri packageURI = Uri.parse("package:com.telberio");
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
        uninstallIntent.setData(packageURI);
        activity.startActivity(uninstallIntent);
        activity.finish();
    }
}

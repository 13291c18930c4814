/*
 * Click handler that cancels the DateWheelDialog it was built with; that dialog installs it on its
 * cancel button.
 */
package com.android.telberio.view.dialog;

import android.view.View;

class CancelListener implements View.OnClickListener {

    final DateWheelDialog dialog;

    CancelListener(DateWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }

}

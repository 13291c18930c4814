/*
 * Click handler for the year-month picker dialog: it copies the picked date into the registration
 * date field, marks the car record as modified, then closes the dialog.
 */
package com.android.telberio.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.YearMonthDialog;

class EditCarValueSelectListener implements OnClickListener {

    final EditCarActivity activity;
    private final YearMonthDialog dialog;

    EditCarValueSelectListener(EditCarActivity activity, YearMonthDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.registerDateText.setText(dialog.getDate());
        // The modified flag is set on every confirm, even if the picked date equals the old one.
        activity.modified = true;
        dialog.dismiss();
    }
}

/*
 * Turns the accident details section on or off from a compound button. Checking shows optionGroup,
 * sets the record's disposal state to 1 and labels the button with record_type_show; unchecking
 * hides the group, sets state 0 and uses record_type_hide. Labels come from the fragment's
 * activity resources, so that activity must be set before the button fires.
 */
package com.android.telberio.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;

import com.android.telberio.R;

/**
 * 是否启用事故详情（理赔或说明）
 *
 */
class AccidentToggleListener implements CompoundButton.OnCheckedChangeListener {

    final AccidentRecordFragment accidentFragment;

    AccidentToggleListener(AccidentRecordFragment accidentFragment) {
        this.accidentFragment = accidentFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String text = null;
        int mode = 0;
        Resources resources = accidentFragment.activity.getResources();
        if (isChecked) {
            accidentFragment.optionGroup.setVisibility(View.VISIBLE);
            mode = 1;
            text = resources.getString(R.string.record_type_show);
        } else {
            accidentFragment.optionGroup.setVisibility(View.GONE);
            text = resources.getString(R.string.record_type_hide);
        }
        accidentFragment.record.setDisposalState(mode);
        buttonView.setText(text);
    }

}

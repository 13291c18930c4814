/*
 * Switches the accident panel between its two modes from a radio group. detail_mode shows
 * detailView, hides descEdit and sets disposal state 1; describe_mode does the reverse and sets
 * state 2. In both modes the record's memo is copied into the text field that mode uses, so one
 * memo value follows the user across switches.
 */
package com.android.telberio.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.android.telberio.R;
import com.android.telberio.util.AppLog;

/**
 * 事故理赔和事故说明切换
 *
 */
class AccidentModeListener implements RadioGroup.OnCheckedChangeListener {

    final AccidentRecordFragment accidentFragment;

    AccidentModeListener(AccidentRecordFragment accidentFragment) {
        this.accidentFragment = accidentFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        AppLog.logInfo("AccidentResultFragment",
                "onCheckedChanged checkedId:" + checkedId);
        switch (checkedId) {
            case R.id.detail_mode: {
                accidentFragment.detailView.setVisibility(View.VISIBLE);
                accidentFragment.descEdit.setVisibility(View.GONE);
                accidentFragment.record.setDisposalState(1);
                accidentFragment.remarkEdit.setText(accidentFragment.record
                        .getMemo());
                break;
            }
            case R.id.describe_mode: {
                accidentFragment.detailView.setVisibility(View.GONE);
                accidentFragment.descEdit.setVisibility(View.VISIBLE);
                accidentFragment.record.setDisposalState(2);
                accidentFragment.descEdit.setText(accidentFragment.record
                        .getMemo());
                break;
            }
            // Any other id, including -1 when the group is cleared, leaves the views and the
            // record as they were.
            default:
                break;
        }
    }

}

package com.android.telberio.fragment;

import android.widget.RadioGroup;

import com.android.telberio.R;
import com.android.telberio.util.AppLog;

/**
 * 责任划分
 *
 */
class AccidentLiabilityListener implements RadioGroup.OnCheckedChangeListener {

    final AccidentRecordFragment accidentFragment;

    AccidentLiabilityListener(AccidentRecordFragment accidentFragment) {
        this.accidentFragment = accidentFragment;
    }

    /**
     * no_responsibility (the other side's fault) gives 4098 and half_responsibility (both sides)
     * gives 4099. Every other checked id, full_responsibility and -1 when the group is cleared
     * included, keeps 4097.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 未选中其他选项时为 4097
        int liability = 4097;
        AppLog.logError("AccidentResultFragment",
                "mLiabilityListener onCheckedChanged checkedId" + checkedId);
        switch (checkedId) {
            case R.id.no_responsibility: {
                liability = 4098;
                break;
            }
            case R.id.half_responsibility: {
                liability = 4099;
                break;
            }
            default:
                break;
        }
        accidentFragment.record.setLiability(liability);
    }
}

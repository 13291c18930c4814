/*
 * Copies edits from the accident fragment's text fields into its record. One watcher can serve
 * several fields because afterTextChanged tells them apart by comparing the changed Editable with
 * each field's current text using equals. License text goes to setReportNumber, while remarkEdit
 * and descEdit both go to setMemo, so the two memo fields share one value.
 */
package com.android.telberio.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class AccidentTextWatcher implements TextWatcher {

    final AccidentRecordFragment accidentFragment;

    AccidentTextWatcher(AccidentRecordFragment accidentFragment) {
        this.accidentFragment = accidentFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            Editable licenseEdit = null;
            Editable remarkEdit = null;
            Editable descEdit = null;
            if (accidentFragment.licenseEdit != null) {
                licenseEdit = accidentFragment.licenseEdit.getText();
            }
            if (accidentFragment.remarkEdit != null) {
                remarkEdit = accidentFragment.remarkEdit.getText();
            }
            if (accidentFragment.descEdit != null) {
                descEdit = accidentFragment.descEdit.getText();
            }
            // The license field is checked first; a fields that is null is skipped, and text
            // matching none of the three changes nothing.
            if (licenseEdit != null && s.equals(licenseEdit)) {
                // 车牌
                accidentFragment.record.setReportNumber(s.toString());
            } else if ((remarkEdit != null && s.equals(remarkEdit))
                    || (descEdit != null && s.equals(descEdit))) {
                // 详情说明或事故说明
                accidentFragment.record.setMemo(s.toString());
            }
        }
    }

}

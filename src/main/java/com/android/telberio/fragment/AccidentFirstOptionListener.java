/*
 * Handles a pick in the insurer list dialog: the tapped position indexes the fragment's
 * insuranceNames array, and that name is written to the shared record, shown in insuranceView, and
 * the dialog is dismissed. List rows must line up with insuranceNames.
 */
package com.android.telberio.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.view.dialog.ListDialog;

/**
 * 理赔第一个选项，车险选择
 *
 */
class AccidentFirstOptionListener implements AdapterView.OnItemClickListener {

    final AccidentRecordFragment accidentFragment;

    final private ListDialog dialog;

    AccidentFirstOptionListener(AccidentRecordFragment accidentFragment, ListDialog dialog) {
        this.accidentFragment = accidentFragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        String insurance = accidentFragment.insuranceNames[position];
        accidentFragment.record.setInsuranceCompany(insurance);
        accidentFragment.insuranceView.setText(insurance);
        dialog.dismiss();
    }

}

/*
 * Handles a pick in the accident type list dialog: the tapped position indexes the fragment's
 * typeOptions array, and that value is written to the record as its scene, shown in typeView, and
 * the dialog is dismissed.
 */
package com.android.telberio.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.view.dialog.ListDialog;

/**
 * 理赔第二个选项，事故类型选择
 *
 */
class AccidentSecondOptionListener implements AdapterView.OnItemClickListener {

    final AccidentRecordFragment accidentFragment;

    final private ListDialog dialog;

    AccidentSecondOptionListener(AccidentRecordFragment accidentFragment,  ListDialog dialog) {
        this.accidentFragment = accidentFragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        String type = accidentFragment.typeOptions[position];
        accidentFragment.record.setScene(type);
        accidentFragment.typeView.setText(type);
        dialog.dismiss();
    }

}

/*
 * Opens the record editor for one accident record when its row is clicked. Each listener keeps the
 * record it was built with and starts EditRecordActivity through the owning adapter's context,
 * passing the record under the "accident_record" extra key.
 */
package com.android.telberio.adapter;

import android.content.Intent;
import android.view.View;

import com.android.telberio.activity.EditRecordActivity;
import com.android.telberio.model.AccidentRecordData;

class AccidentRecordClickListener implements View.OnClickListener {

	private final AccidentRecordData record;
	final AccidentRecordAdapter owner;

	AccidentRecordClickListener(AccidentRecordAdapter accidentRecordAdapter,
			AccidentRecordData record) {
		super();
		owner = accidentRecordAdapter;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, EditRecordActivity.class);
		intent.putExtra("accident_record", record);
		owner.context.startActivity(intent);
	}

}

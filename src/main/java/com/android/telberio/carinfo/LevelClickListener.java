/*
 * Opens a list dialog of the R.array.level_list entries when ScreeningFragment's level row is
 * tapped. LevelItemClickListener handles the choice.
 */
package com.android.telberio.carinfo;

import android.view.View;

import com.android.telberio.R;
import com.android.telberio.view.dialog.ListDialog;

class LevelClickListener implements View.OnClickListener {
	final ScreeningFragment fragment;

	LevelClickListener(ScreeningFragment screeningfragment)
	{
		fragment = screeningfragment;
	}

	@Override
	public void onClick(View view)
	{
		
		final ListDialog dialog = new ListDialog(fragment.getActivity(),fragment.getString(R.string.screening_level), fragment.getResources().getStringArray(R.array.level_list));
		// The dialog is passed to the item listener so it can dismiss that same dialog after a
		// pick.
		dialog.setOnItemClickListener(new LevelItemClickListener(this, dialog));
		dialog.show();
	}
}

/*
 * Applies a level picked in the dialog: closes the dialog, stores the chosen string in
 * ScreeningFragment.level and shows it in levelText.
 */
package com.android.telberio.carinfo;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.R;
import com.android.telberio.view.dialog.ListDialog;

class LevelItemClickListener implements AdapterView.OnItemClickListener {
	final LevelClickListener listener;
	private final ListDialog dialog;

	LevelItemClickListener(LevelClickListener levelclicklistener, ListDialog listdialog)
	{
		listener = levelclicklistener;
		dialog = listdialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if(dialog != null)
			dialog.dismiss();
		// position indexes the same array the dialog shows, so the stored value equals the
		// displayed text. SearchClickListener sends it unless it equals the fragment's default
		// string.
		listener.fragment.level = listener.fragment.getResources().getStringArray(R.array.level_list)[position];
		listener.fragment.levelText.setText(listener.fragment.level);
	}
}

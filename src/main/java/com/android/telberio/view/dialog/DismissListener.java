/*
 * Click handler that dismisses the MessageDialog it holds; that dialog installs it on all three
 * buttons by default.
 */
package com.android.telberio.view.dialog;

import android.view.View;

class DismissListener implements View.OnClickListener {

	final MessageDialog dialog;

	DismissListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

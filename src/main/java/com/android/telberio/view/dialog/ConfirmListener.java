/*
 * Callbacks for ConfirmDialog's two buttons, each given the clicked view.
 */
package com.android.telberio.view.dialog;

import android.view.View;

public interface ConfirmListener {
	public void onConfirm(View v);

	public void onCancel(View v);
}

/*
 * Receives the key of an edited field and its full current text after each change.
 */
package com.android.telberio.activity.usedcar;

public interface EditFieldListener {
	public void onValueChanged(int fieldKey, String value);
}

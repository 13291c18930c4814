/*
 * Inflates a titled text-entry row and reports every edit of its EditText to an EditFieldListener,
 * together with the fieldKey given at construction. Callers add getView() to their own layout and
 * attach a listener with setValueListener. Edits made before a listener is set are not reported to
 * anyone.
 */
package com.android.telberio.activity.usedcar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.telberio.R;

public class EditFieldItem implements TextWatcher {
	private int fieldKey = -1000;
	private EditFieldListener listener;
	private View view;
	private EditText editText;

	public EditFieldItem(Context context, int resId, int fieldKey, int inputType) {
		this.fieldKey = fieldKey;
		LayoutInflater inflater = LayoutInflater.from(context);
		// The view is inflated with a null parent, so layout parameters on the root of
		// edit_field_item are not applied until a caller adds the view to a container.
		view = inflater.inflate(R.layout.edit_field_item, null);
		editText = (EditText) view.findViewById(R.id.et_text);
		TextView titleText = (TextView) view.findViewById(R.id.tv_title);
		titleText.setText(resId);
		// This object is its own TextWatcher, so the edits reach afterTextChanged below.
		editText.addTextChangedListener(this);
		editText.setInputType(inputType);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (listener != null) {
			// The whole current text is sent, not only the changed part.
			listener.onValueChanged(fieldKey, s.toString());
		}
	}

	public View getView() {
		return view;
	}

	public EditText getEditText() {
		return editText;
	}

	public void setHint(int hintResId) {
		editText.setHint(hintResId);
	}

	public void setValueListener(EditFieldListener listener) {
		this.listener = listener;
	}

	public void setSingleLine(boolean single) {
		editText.setSingleLine(single);
	}
}

/*
 * Submits the keyword typed in the autocomplete box. A non-empty keyword hides the keyboard, is
 * saved to the search history and added to the suggestions, and is then searched from page 0. An
 * empty keyword only shows a toast.
 */
package com.android.telberio.activity.usedcar;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.database.UsedCarSearchHistoryDao;
import com.android.telberio.util.AutoCompleteUtils;

class SearchSubmitListener implements View.OnClickListener {
	final SearchActivity activity;
	private final AutoCompleteTextView inputView;
	private final ArrayAdapter adapter;

	@Override
	public void onClick(View view) {
		// The keyword is stored on the activity before the check, so an empty submit also
		// overwrites the previous keyword.
		activity.keyword = inputView.getText().toString();
		if (!TextUtils.isEmpty(activity.keyword)) {
			AutoCompleteUtils.hideSoftInput(view);
			inputView.clearFocus();
			UsedCarSearchHistoryDao searchHistoryDao = UsedCarSearchHistoryDao.getInstance(activity);
			searchHistoryDao.addKeyword(activity.keyword);
			// ArrayAdapter.add appends to the in-memory suggestions, so the new keyword can be
			// offered without reloading the history.
			adapter.add(activity.keyword);
			// The page is reset and the old results are cleared before search runs, so new results
			// do not mix with the last query's pages.
			activity.pageIndex = 0;
			activity.resetResultView();
			activity.search(activity.pageIndex);
		} else {
			Toast.makeText(activity, R.string.hint_search_null, Toast.LENGTH_SHORT).show();
		}
	}

	SearchSubmitListener(SearchActivity activity, AutoCompleteTextView view,
			ArrayAdapter adapter) {
		this.activity = activity;
		inputView = view;
		this.adapter = adapter;
	}
}

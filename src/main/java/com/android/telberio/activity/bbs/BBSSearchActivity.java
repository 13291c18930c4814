/*
 * Runs the search entry screen. An integer type read from the launching intent picks which stored
 * search history fills the autocomplete field and which result screen a search opens. doSearch
 * rejects blank input. Otherwise it starts a background BBSSearchTask with the keyword and
 * immediately opens the result screen for the type. The helper listener classes receive the
 * activity itself. onCreate must load the type first, build the history adapter next, and only
 * then wire the views that use it.
 */
package com.android.telberio.activity.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.activity.vehiclemodel.CarBrandSearchResultActivity;
import com.android.telberio.adapter.SearchHistoryAdapter;
import com.android.telberio.database.BbsSearchHistoryDao;
import com.umeng.analytics.MobclickAgent;

public class BBSSearchActivity extends Activity implements View.OnClickListener {

    AutoCompleteTextView searchInput;
    ImageButton clearButton;

    // Search history keyword type: 0 for forum, 1 for vehicle model
    int searchType = 0;

    SearchHistoryAdapter suggestAdapter;

    /*
     * Read search keyword type from Intent bundle
     */
    private void loadSearchType() {
        // With no "type" extra the default is 0, so the screen acts as a forum search.
        searchType = this.getIntent().getIntExtra("type", 0);
    }

    /**
     * Starts the search for the keyword, or shows a tip if it is blank.
     */
    final void doSearch(String keyword) {
        // Only the trimmed copy is tested: "  " shows the tip, while " abc " passes and is
        // forwarded untrimmed. keyword must not be null, because trim is called on it.
        if (TextUtils.isEmpty(keyword.trim())) {
            Toast.makeText(this, R.string.bbs_empty_search_keyword_tips,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // handle the keyword in background
        Thread thread = new Thread(new BBSSearchTask(this, keyword));
        // The thread is not awaited; the result screen opens while the task may still be running.
        thread.start();

        // A type other than 0 or 1 still runs the background task but opens no screen.
        if (searchType == 0) {
            Intent intent = new Intent(BBSSearchActivity.this,
                    BBSSearchResultActivity.class);
            intent.putExtra("keyword", keyword);
            this.startActivity(intent);
        } else if (searchType == 1) {
            Intent intent = new Intent(BBSSearchActivity.this,
                    CarBrandSearchResultActivity.class);
            intent.putExtra("keyword", keyword);
            this.startActivity(intent);
        }

    }

    private void initSuggestAdapter() {
        BbsSearchHistoryDao dao = BbsSearchHistoryDao.getInstance(this);
        // Reads history for searchType, so loadSearchType must have run first.
        suggestAdapter = new SearchHistoryAdapter(this, dao.listByType(searchType));
    }

    private void initViews() {
        ImageButton backButton = (ImageButton) this
                .findViewById(R.id.search_back_button);
        searchInput = (AutoCompleteTextView) this
                .findViewById(R.id.search_keyword_input);
        clearButton = (ImageButton) this
                .findViewById(R.id.search_clear_button);
        ImageButton searchButton = (ImageButton) this
                .findViewById(R.id.search_button);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // suggestAdapter comes from initSuggestAdapter, which onCreate calls before this method.
        searchInput.setAdapter(suggestAdapter);

        InputMethodManager manager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        searchInput
                .setOnFocusChangeListener(new BBSSearchFocusListener(this, manager));

        // The clear button starts hidden; its later visibility is left to the listeners attached
        // below.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new BBSSearchClearListener(this));
        searchInput.addTextChangedListener(new BBSSearchTextWatcher(this));

        searchInput.setOnKeyListener(new BBSSearchKeyListener(this));
        searchInput.requestFocus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back_button:
                this.finish();
                break;

            case R.id.search_button:
                doSearch(this.searchInput.getText().toString());
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.search);

        // Order matters: type, then the history adapter for that type, then the views that attach
        // it.
        loadSearchType();
        initSuggestAdapter();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}

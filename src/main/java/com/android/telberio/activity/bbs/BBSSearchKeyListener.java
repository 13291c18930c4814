/*
 * Starts a search from BBSSearchActivity's input when Enter is released: it hides the keyboard,
 * reads searchInput and passes that text, even if empty, to activity.doSearch.
 */
package com.android.telberio.activity.bbs;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BBSSearchKeyListener implements View.OnKeyListener {
    
    final BBSSearchActivity activity;

    BBSSearchKeyListener(BBSSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // 回车键处理
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // 先隐藏键盘
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

            // 读取输入框内的值
            String keyword = activity.searchInput.getText().toString();

            activity.doSearch(keyword);
        }
        // Returning false leaves the key event unconsumed, so the view still handles Enter itself,
        // including the key-down.
        return false;
    }
}

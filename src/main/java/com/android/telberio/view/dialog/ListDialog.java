/*
 * Dialog that shows a string array as a list with an optional title; the constructor inflates the
 * layout and fills it, and callers attach an item click listener.
 */
package com.android.telberio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.StringListAdapter;

import java.util.ArrayList;

/**
 * 显示列表的对话框
 *
 */
public class ListDialog extends Dialog {
    private Context context;
    private TextView titleView;
    private ListView listView;

    private String title;
    private String[] items;

    public ListDialog(Context context, String title, String[] items) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.items = items;

        initViews();
        populateList();
    }

    private void initViews() {
        setContentView(R.layout.dialog_list);

        titleView = (TextView) findViewById(R.id.dialog_list_title);
        listView = (ListView) findViewById(R.id.dialog_list);
    }

    /**
     * Null or empty items return before the title is handled, so the title area keeps its layout
     * state and the list gets no adapter.
     */
    private void populateList() {
        if (items == null || items.length == 0) {
            return;
        }

        // The array is copied into an ArrayList, the form StringListAdapter takes here.
        ArrayList<String> itemList = new ArrayList<String>();
        for (String s : items) {
            itemList.add(s);
        }

        // An empty or null title hides the whole title background, not just the text.
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.dialog_title_background).setVisibility(View.GONE);
        } else {
            findViewById(R.id.dialog_title_background).setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        listView.setAdapter(new StringListAdapter(context, itemList));
    }

    /**
     * Positions passed to the listener match indexes in the items array, since the list keeps the
     * array's order.
     */
    public ListDialog setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
        return this;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes the five D-pad keys so they never reach the list, which leaves touch as the way
        // to pick an item.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER // 确定
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN // 向下键
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP // 向上键
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT // 向左键
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) // 向右键
        {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}

/*
 * Spinner adapter for ThreadActivity's filter that shows each label from the given array in the
 * item_post_filter layout with 19 sp white text, and reuses a recycled row view when the spinner
 * supplies one.
 */
package com.android.telberio.activity.bbs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.telberio.R;

class ThreadFilterAdapter extends ArrayAdapter<String> {

    /**
     * Holds the same array passed to the superclass; getView indexes it by position, so every
     * position has to be below its length.
     */
    String[] labels = new String[0];

    Context context;

    final ThreadActivity activity;

    public ThreadFilterAdapter(ThreadActivity activity, Context context, int textViewResourceId,
            String[] objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
        this.labels = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout has to contain a TextView with the id android.R.id.text1, which getView
            // fills.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_post_filter, parent, false);
        }

        TextView tv = (TextView) convertView
                .findViewById(android.R.id.text1);
        tv.setText(labels[position]);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
        tv.setTextColor(Color.WHITE);

        return convertView;
    }
}

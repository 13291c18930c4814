/*
 * Shows one of two fixed FAQ lists, picked by the integer "type" extra of the launching intent:
 * type 1 uses the accident question set, type 3 the driving-test set. onCreate reads the type
 * first, because both the title and the list adapter branch on it. Each list row pairs a question
 * string with the answer at the same array index. Tapping a row marks that position selected in
 * the adapter.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.SelectableTextAdapter;
import com.umeng.analytics.MobclickAgent;

public class FAQActivity extends Activity implements AdapterView.OnItemClickListener
{
    /**
     * Defaults to 0. Any value other than 1 or 3 leaves the title as laid out and the list without
     * an adapter.
     */
    private int type = 0;
    private SelectableTextAdapter adapter;

    /**
     * 对应常见问题类型1
     */
    private int[] titlesType1 =
        { R.string.accident_faq_q1, R.string.accident_faq_q2, R.string.accident_faq_q3, R.string.accident_faq_q4,
            R.string.accident_faq_q5, R.string.accident_faq_q6, R.string.accident_faq_q7, R.string.accident_faq_q8,
            R.string.accident_faq_q9, R.string.accident_faq_q10, R.string.accident_faq_q11, R.string.accident_faq_q12,
            R.string.accident_faq_q13, R.string.accident_faq_q14 };
    /**
     * Answers for titlesType1, matched by index. Both arrays hold 14 entries, so question qN pairs
     * with answer aN.
     */
    private int[] contentsType1 =
        { R.string.accident_faq_a1, R.string.accident_faq_a2, R.string.accident_faq_a3, R.string.accident_faq_a4,
            R.string.accident_faq_a5, R.string.accident_faq_a6, R.string.accident_faq_a7, R.string.accident_faq_a8,
            R.string.accident_faq_a9, R.string.accident_faq_a10, R.string.accident_faq_a11, R.string.accident_faq_a12,
            R.string.accident_faq_a13, R.string.accident_faq_a14, };

    /**
     * 对应驾考常见问题类型3
     */
    private int[] titlesType3 =
        { R.string.faq_title_type_3_q1, R.string.faq_title_type_3_q2, R.string.faq_title_type_3_q3,
            R.string.faq_title_type_3_q4, R.string.faq_title_type_3_q5, R.string.faq_title_type_3_q6, };
    /**
     * Answers for titlesType3: six entries matching the six titles by index.
     */
    private int[] contentsType3 =
        { R.string.faq_content_type_3_a1, R.string.faq_content_type_3_a2, R.string.faq_content_type_3_a3,
            R.string.faq_content_type_3_a4, R.string.faq_content_type_3_a5, R.string.faq_content_type_3_a6, };

    /**
     * Passed unchanged to the adapter, together with R.drawable.texture, for both FAQ types.
     */
    private int iconPosition = 1;

    private void readType()
    {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
    }

    private void initTitle()
    {
        TextView titleView = (TextView) this.findViewById(R.id.title);
        Button button = (Button) findViewById(R.id.push_test);
        button.setVisibility(View.GONE);
        // The back area gets its own listener object holding this activity, while list item clicks
        // come to this activity directly.
        findViewById(R.id.back_layout).setOnClickListener(new FAQFinishListener(this));

        if (type == 1)
        {
            titleView.setText(R.string.FAQ);
        } else if (type == 3)
        {
            titleView.setText(R.string.FAQ_drive);
        }
    }

    private void initList()
    {
        ListView listView = (ListView) this.findViewById(R.id.list_view);
        // For an unknown type the adapter stays null, so setAdapter(null) yields an empty list and
        // onItemClick is never reached.
        if (type == 1)
        {
            adapter =
                new SelectableTextAdapter(this, titlesType1, contentsType1, iconPosition,
                    R.drawable.texture);
        } else if (type == 3)
        {
            adapter =
                new SelectableTextAdapter(this, titlesType3, contentsType3, iconPosition,
                    R.drawable.texture);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws. The system title bar is dropped
        // because the layout supplies its own title view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_faq);
        readType();
        initTitle();
        initList();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Selection state lives in the adapter; position indexes both the title array and the
        // content array.
        adapter.setSelected(position);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Umeng page tracking, paired with MobclickAgent.onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

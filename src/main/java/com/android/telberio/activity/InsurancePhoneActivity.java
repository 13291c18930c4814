/*
 * Shows a list of insurance company phone numbers loaded from a bundled asset. onCreate sets up
 * the title bar, then opens the "insurance" asset, parses it as a protocol buffer InsuranceList
 * and hands its entries to a list adapter. Row taps go to an ItemClickListener built on that same
 * adapter. If the asset cannot be read or parsed, the error is only printed and the list stays
 * empty.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.InsuranceListAdapter;
import com.android.telberio.model.InsuranceListProto.InsuranceList;
import com.android.telberio.ui.ItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows insurance company phone numbers read from a bundled asset.
 */
public class InsurancePhoneActivity extends Activity
{
    private void initViews()
    {
        ImageButton backButton = (ImageButton) findViewById(R.id.back);
        TextView titleView = (TextView) findViewById(R.id.title);
        Button button = (Button) findViewById(R.id.push_test);
        titleView.setText(R.string.insurance_phone);
        button.setVisibility(View.GONE);
        // Back closes the screen through a separate listener that is given this activity.
        backButton.setOnClickListener(new InsurancePhoneFinishListener(this));
    }

    private void loadInsuranceList()
    {
        ListView listView = (ListView) findViewById(R.id.insurance_list_view);
        InputStream inputStream = null;
        try
        {
            inputStream = getAssets().open("insurance");
            // The asset holds one serialized InsuranceList message.
            InsuranceList insuranceList = InsuranceList.parseFrom(inputStream);
            // getInsuranceList gives the message's repeated entries, which become the list rows.
            InsuranceListAdapter adapter =
                new InsuranceListAdapter(this, insuranceList.getInsuranceList());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickListener(adapter));
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            // The asset stream is closed whether or not parsing succeeded.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_insurance_phone);

        initViews();
        loadInsuranceList();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

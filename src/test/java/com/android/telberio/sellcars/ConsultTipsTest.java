package com.android.telberio.sellcars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.telberio.R;
import com.android.telberio.activity.usedcar.TipsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The consult tab lists the used-car tips, and each tip opens its own page of the assets in the
 * tips screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultTipsTest {

    @Test
    public void everyTipOpensItsPage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConsultFragment fragment = new ConsultFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        ListView list = (ListView) fragment.getView().findViewById(R.id.usedcar_tips_list);
        String[] tips = activity.getResources().getStringArray(R.array.used_car_tips);
        assertEquals(tips.length, list.getAdapter().getCount());
        for (int i = 0; i < tips.length; i++) {
            list.performItemClick(null, i, i);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(TipsDetailActivity.class.getName(), intent.getComponent().getClassName());
            String url = intent.getStringExtra("url");
            activity.getAssets().open(url.substring("file:///android_asset/".length())).close();

            TipsDetailActivity detail = Robolectric.buildActivity(TipsDetailActivity.class, intent)
                    .setup().get();
            WebView webView = (WebView) detail.findViewById(R.id.tips_detail_webview);
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        }
    }
}

/*
 * Opens the used-car container, switches to the fifth tab holding ConsultFragment, and checks that
 * its list has one row per used_car_tips string. For each row it takes the url from the started
 * intent and checks that the asset behind it exists. It then opens TipsDetailActivity and checks
 * that its WebView loaded that same url.
 */
package com.android.telberio.usedcar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.telberio.R;
import com.android.telberio.activity.usedcar.ContainerActivity;
import com.android.telberio.activity.usedcar.TipsDetailActivity;
import com.android.telberio.sellcars.ConsultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The consult tab lists the used-car tips, and each tip opens its own page of the assets in the
 * tips screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultTipsTest {

    @Test
    public void everyTipOpensItsPage() throws Exception {
        ContainerActivity container = UsedCars.open();
        container.findViewById(R.id.tab_fifth).performClick();
        ConsultFragment fragment = (ConsultFragment) UsedCars.tab(container);

        ListView list = (ListView) fragment.getView().findViewById(R.id.usedcar_tips_list);
        String[] tips = container.getResources().getStringArray(R.array.used_car_tips);
        assertEquals(tips.length, list.getAdapter().getCount());
        for (int i = 0; i < tips.length; i++) {
            UsedCars.click(list, i);
            // Peeking leaves the intent queued, so UsedCars.next below still finds it.
            Intent intent = shadowOf(container).peekNextStartedActivity();
            String url = intent.getStringExtra("url");
            container.getAssets().open(url.substring("file:///android_asset/".length())).close();

            TipsDetailActivity detail = UsedCars.next(container, TipsDetailActivity.class);
            WebView webView = (WebView) detail.findViewById(R.id.tips_detail_webview);
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        }
    }
}

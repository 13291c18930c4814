/*
 * Handles page events and link taps for the web view of an InformationDetailActivity. When a page
 * starts and finishes, it swaps the activity's progress bar and back button. Link taps go to the
 * image gallery, the in-app browser or the default handling.
 */
package com.android.telberio.activity.information;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.android.telberio.R;
import com.android.telberio.activity.BrowserActivity;
import com.android.telberio.activity.GalleryActivity;
import com.android.telberio.util.AppLog;

import java.net.URLDecoder;

class InformationDetailWebViewClient extends WebViewClient {

    final InformationDetailActivity detailActivity;

    InformationDetailWebViewClient(InformationDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Relies on detailActivity.backButton having been assigned, which onPageStarted does.
        ProgressBar loader = (ProgressBar) detailActivity.findViewById(R.id.load_state);
        loader.setVisibility(View.GONE);
        detailActivity.backButton.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ProgressBar loader = (ProgressBar) detailActivity.findViewById(R.id.load_state);
        // Stores the back button on the activity, so that onPageFinished can show it again without
        // another lookup.
        detailActivity.backButton = (ImageButton) detailActivity.findViewById(R.id.back_button);
        loader.setVisibility(View.VISIBLE);
        detailActivity.backButton.setVisibility(View.GONE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix is 36 characters long, so the length check keeps substring(0, 36) from
        // throwing. The match ignores case.
        if(url != null && url.length() > 35 && url.substring(0, 36).equalsIgnoreCase("cheyoohaction:showInformationGallery")){
            AppLog.logInfo("InformationDetailActivity", "show gallery");
            Intent intent = new Intent(detailActivity,GalleryActivity.class);
            try {
                // URL-encoded arguments in parentheses: (informationId,currentIndex)
                String end = url.substring(url.indexOf("(") + 1, url.indexOf(")"));
                // The decoded arguments are read from the text between the first '(' and the first
                // ')'. For a URL ending in "(42,3)" this gives id "42" and current index 3.
                end = java.net.URLDecoder.decode(end, "UTF-8");
                String []s = end.split(",");
                String id = s[0].trim();
                int current = Integer.valueOf(s[1].trim());
                intent.putExtra("current_index",current);
                intent.putExtra("information_id", id);
                detailActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            BrowserActivity.start(detailActivity, url, "");
            return true;
        } else {
            // Any other scheme gets the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

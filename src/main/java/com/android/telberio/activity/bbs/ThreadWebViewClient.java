/*
 * WebViewClient for ThreadActivity's thread page. It switches the progress bar and reload button
 * around each load and clears initPage once a page finishes. It also routes links: gallery action
 * links open GalleryActivity, reply action links open PubOrReplyActivity for a result, http and
 * https links open BrowserActivity, and anything else gets the default handling.
 */
package com.android.telberio.activity.bbs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.android.telberio.R;
import com.android.telberio.activity.BrowserActivity;
import com.android.telberio.activity.GalleryActivity;
import com.android.telberio.util.AppLog;

import java.net.URLDecoder;

class ThreadWebViewClient extends WebViewClient {
    
    final ThreadActivity activity;
    
    ThreadWebViewClient(ThreadActivity activity) {
        this.activity = activity;
    }

    private boolean isGalleryUrl(String url) {
        // Case-insensitive prefix check; the length test makes sure the string has the 28
        // characters that substring takes, which is the length of the action prefix.
        return url != null && url.length() > 27
                && url.substring(0, 28).equalsIgnoreCase("cheyoohaction:showBbsGallery");
    }

    private boolean isReplyUrl(String url) {
        // The same prefix test, for the 23-character reply action prefix.
        return url != null && url.length() > 22
                && url.substring(0, 23).equalsIgnoreCase("cheyoohaction:replyPost");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.findViewById(R.id.bbs_page_progress).setVisibility(View.GONE);
        activity.reloadButton.setVisibility(View.VISIBLE);
        // With initPage cleared, later renderPage calls use currentPage and URLs without the post
        // anchor.
        activity.initPage = -1;
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.bbs_page_progress);
        activity.reloadButton.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from loading the URL itself; only the default branch
        // can return anything else.
        boolean flag = true;
        if (isGalleryUrl(url)) {
            AppLog.logInfo(ThreadActivity.class.getSimpleName(), "show gallery");
            Intent intent = new Intent(activity, GalleryActivity.class);
            try {
                // The arguments sit between the first "(" and the first ")"; for example,
                // (123,%204) decodes to "123, 4", which gives thread id "123" and index 4, while
                // malformed arguments throw and are only printed, so nothing opens.
                url = URLDecoder.decode(
                        url.substring(url.indexOf("(") + 1, url.indexOf(")")), "UTF-8");
                String[] params = url.split(",");
                String threadId = params[0].trim();
                int index = Integer.valueOf(params[1].trim()).intValue();
                intent.putExtra("current_index", index);
                intent.putExtra("thread_id", threadId);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isReplyUrl(url)) {
            AppLog.logInfo(ThreadActivity.class.getSimpleName(), "pub or reply");
            Intent intent = new Intent(activity, PubOrReplyActivity.class);
            try {
                url = URLDecoder.decode(
                        url.substring(url.indexOf("(") + 1, url.indexOf(")")), "UTF-8");
                String[] params = url.split(",");
                String threadId = null;
                String postId = null;
                if (params.length == 2) {
                    postId = params[1];
                } else {
                    threadId = params[0];
                }
                AppLog.logInfo(ThreadActivity.class.getSimpleName(), "threadId:" + threadId
                        + " postId:" + postId);
                intent.putExtra("thread_id", threadId);
                intent.putExtra("post_id", postId);
                // 3030 equals ThreadActivity's ACTIVITY_PUB, so a successful reply runs the reply
                // reward task in ThreadActivity.onActivityResult.
                activity.startActivityForResult(intent, 3030);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            // Web links open in BrowserActivity instead of replacing the thread page in this
            // WebView.
            BrowserActivity.start(activity, url, "");
        } else {
            flag = super.shouldOverrideUrlLoading(view, url);
        }
        return flag;
    }
}

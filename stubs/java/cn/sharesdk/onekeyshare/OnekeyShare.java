/*
 * Stand-in for ShareSDK's one-key share (see README, "Stand-ins"). There is no share service and
 * no platform list to pick from: show() shares to WeChat at once. It builds WeChat's parameters
 * from the text set here, lets the app's ShareContentCustomizeCallback change them, and reports
 * a completed share to the app's ShareCompleteListener with the content that was set. Nothing
 * goes over the network.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatHelper;

public class OnekeyShare {

    public interface ShareCompleteListener {
        void onShareComplete(Platform platform, int action, HashMap<String, Object> result);
    }

    private final HashMap<String, Object> content = new HashMap<String, Object>();

    private ShareContentCustomizeCallback customizeCallback;

    private ShareCompleteListener completeListener;

    public void setTitle(String title) {
        content.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        content.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        content.put("text", text);
    }

    public void setUrl(String url) {
        content.put("url", url);
    }

    public void setComment(String comment) {
        content.put("comment", comment);
    }

    public void setSite(String site) {
        content.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        content.put("siteUrl", siteUrl);
    }

    public void setImageUrl(String imageUrl) {
        content.put("imageUrl", imageUrl);
    }

    /** The icon and title of the notification that would tell of the share's progress. */
    public void setNotification(int icon, String title) {
    }

    /** Whether to share without the editing screen; there is no screen here. */
    public void setSilent(boolean silent) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void SetShareCompleteListener(ShareCompleteListener listener) {
        completeListener = listener;
    }

    public void show(Context context) {
        Platform platform = new Wechat();
        WechatHelper.ShareParams params = new WechatHelper.ShareParams();
        params.text = (String) content.get("text");
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        content.put("text", params.text);
        content.put("shareType", params.shareType);
        if (completeListener != null) {
            // The app reads neither the action code nor the result; the result holds what was shared.
            completeListener.onShareComplete(platform, 0, content);
        }
    }
}

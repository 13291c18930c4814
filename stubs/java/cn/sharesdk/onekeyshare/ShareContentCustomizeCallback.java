/*
 * Stand-in for ShareSDK's content callback (see README, "Stand-ins"): lets the app change the
 * parameters for the chosen platform before the share.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}

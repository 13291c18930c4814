/*
 * Callback that rewrites the share parameters for each platform when ThreadActivity shares a
 * thread: for Wechat, WechatMoments and QQ the text becomes only the thread title, and parameters
 * of the WechatHelper.ShareParams kind also get the web-page share type with the thread's share
 * detail as text.
 */
package com.android.telberio.activity.bbs;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatHelper;

class ThreadShareCustomizer implements ShareContentCustomizeCallback {

    final ThreadActivity activity;

    ThreadShareCustomizer(ThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // Other platforms keep the text set in shareThread, which is the title followed by the
        // share URL.
        String name = platform.getName();
        if (name.equals(Wechat.NAME) || name.equals(WechatMoments.NAME)
                || name.equals(QQ.NAME)) {
            paramsToShare.text = activity.threadModel.getTitle();
            if (paramsToShare instanceof WechatHelper.ShareParams) {
                WechatHelper.ShareParams p = (WechatHelper.ShareParams) paramsToShare;
                // share as a web page
                p.shareType = 4;
                p.text = activity.threadModel.getSharedetail();
            }
        }
    }

}

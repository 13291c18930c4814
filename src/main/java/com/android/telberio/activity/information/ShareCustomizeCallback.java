/*
 * Adjusts share content per platform just before OnekeyShare sends it. For WeChat, WeChat Moments
 * and QQ the text becomes the item's title; when the params are WeChat's own type, the share
 * becomes a webpage share and its text is the share detail instead. Other platforms keep the text
 * set in InformationDetailActivity.share.
 */
package com.android.telberio.activity.information;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatHelper;

class ShareCustomizeCallback implements ShareContentCustomizeCallback {
    
    final InformationDetailActivity activity;
    
    ShareCustomizeCallback(InformationDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onShare(Platform platform, ShareParams paramsToShare) {
        String platformName = platform.getName();
        if (platformName.equals(Wechat.NAME)
                || platformName.equals(WechatMoments.NAME)
                || platformName.equals(QQ.NAME)) {
            paramsToShare.text = activity.detail.getTitle();
            if (paramsToShare instanceof WechatHelper.ShareParams) {
                WechatHelper.ShareParams wechatParams = (WechatHelper.ShareParams) paramsToShare;
                wechatParams.shareType = Platform.SHARE_WEBPAGE;
                wechatParams.text = activity.detail.getShareDetail();
            }
        }
    }
    
}

/*
 * Adjusts share content before it is sent: for three named platforms it replaces the share text
 * with a fixed app string, and it leaves other platforms' parameters untouched.
 */
package com.android.telberio.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.telberio.R;

class GalleryShareCustomizer implements ShareContentCustomizeCallback {

    final GalleryActivity activity;

    GalleryShareCustomizer(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        String name = platform.getName();
        // The platform name is compared against each SDK constant; only an exact match triggers
        // the text override.
        if (name.equals(Wechat.NAME) || name.equals(WechatMoments.NAME)
                || name.equals(QQ.NAME)) {
            paramsToShare.text = activity.getString(R.string.share_pic_from_telberio);
        }
    }
}

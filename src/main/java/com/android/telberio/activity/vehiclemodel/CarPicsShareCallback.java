/*
 * Share-content hook for the picture gallery. Before a share goes out, it sets the text to a fixed
 * string resource when the target is WeChat, WeChat Moments or QQ. It leaves the parameters for
 * every other platform as they were.
 */
package com.android.telberio.activity.vehiclemodel;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.telberio.R;

class CarPicsShareCallback implements ShareContentCustomizeCallback {
	final CarPicsGalleryActivity activity;

	CarPicsShareCallback(CarPicsGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		String platformName = platform.getName();
		if (platformName.equals(Wechat.NAME)
				|| platformName.equals(WechatMoments.NAME)
				|| platformName.equals(QQ.NAME)) {
			paramsToShare.text = activity
					.getString(R.string.vehicle_model_text_share_car_pics_content);
		}
	}
}

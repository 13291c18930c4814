package com.android.telberio.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 卖车列表item。该类在{@link SellCarsAdapter}里使用。
 * 
 */
final class SellCarsHolder {
    /** 车图片 */
    ImageView photoView;
    /** 车品牌型号 */
    TextView titleView;
    /** 价格容器 */
    LinearLayout priceContainer;
    /** 车价格 */
    TextView priceView;
    /** 车状态，可能是审核中，未提交等 */
    TextView statusView;
    /** 取消销售按钮 */
    Button actionButton;
    /** 收藏或删除按钮 */
    ImageView favoriteView;
}

package com.android.telberio.sellcars;

import com.android.telberio.model.CarBrandInfoData;

/**
 * 品牌选择监听器。
 */
public interface CarBrandSelectListener {
    /**
     * 品牌被选择时回调。
     * @param brand 选择的品牌对象。
     */
    void onBrandSelected(CarBrandInfoData brand);
    
    /**
     * 品牌选择界面销毁时回调。
     */
    void onDetached();
}

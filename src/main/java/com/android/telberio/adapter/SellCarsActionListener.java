package com.android.telberio.adapter;

/**
 * 卖车item按钮单击回调接口。
 * 
 */
public interface SellCarsActionListener {
    /**
     * 点击删除按钮。
     */
    void onDeleteClick(int position);

    /**
     * 点击取消销售按钮。
     */
    void onCancelSaleClick(int position);
}

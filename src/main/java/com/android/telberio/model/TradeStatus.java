/*
 * Four trade states for a car source; ordinal() follows declaration order.
 */
package com.android.telberio.model;

/**
 * 售车保车源状态
 */
public enum TradeStatus {
    EXAMINING, NORMAL, TRADING, CANCELED
};

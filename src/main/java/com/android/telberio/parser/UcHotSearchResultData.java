/*
 * A car-list parser that only sets the expected page type to uc_hotsearch and inherits all parsing
 * from CarListResultData.
 */
package com.android.telberio.parser;

public class UcHotSearchResultData extends CarListResultData {

    public UcHotSearchResultData () {
        expectPageType = "uc_hotsearch";
    }
}

/*
 * A car-list parser that only sets the expected page type to uc_hotrecommand and inherits all
 * parsing from CarListResultData.
 */
package com.android.telberio.parser;

public class UcHotRecommandResultData extends CarListResultData {

    public UcHotRecommandResultData () {
        expectPageType = "uc_hotrecommand";
    }
}

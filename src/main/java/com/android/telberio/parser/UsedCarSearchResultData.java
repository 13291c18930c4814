/*
 * Car list parser for the uc_searchresult page, using CarListResultData's parsing.
 */
package com.android.telberio.parser;

/*
 name: UsedCarSearchResultData
 description: 关键字搜索车辆列表解析器
 */
public class UsedCarSearchResultData extends CarListResultData {
	public UsedCarSearchResultData() {
		expectPageType = "uc_searchresult";
	}
}

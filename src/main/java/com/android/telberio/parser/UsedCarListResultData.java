/*
 * Car list parser for the uc_carlist page, reusing CarListResultData's parsing.
 */
package com.android.telberio.parser;

/*
 name: UsedCarListResultData
 description: 城市车源列表解析器
 */
public class UsedCarListResultData extends CarListResultData {
	
	public UsedCarListResultData() {
		expectPageType = "uc_carlist";
	}
}

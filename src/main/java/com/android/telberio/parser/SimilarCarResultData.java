/*
 * Car list parser for the uc_similar_car page, reusing CarListResultData's parsing.
 */
package com.android.telberio.parser;

/*
 name: SimilarCarResultData
 description: 相似看过车辆列表解析器
 */
public class SimilarCarResultData extends CarListResultData {
	public SimilarCarResultData() {
		expectPageType = "uc_similar_car";
	}
}

/*
 * Kinds of similarity used to group related cars: price, level, brand.
 */
package com.android.telberio.activity.usedcar;

public enum SimilarType {
	
	/**
	 * 同等报价
	 */
	SAMEPRICE,
	
	/**
	 * 同等级
	 */
	SAMELEVEL,
	
	/**
	 * 同品牌
	 */
	SAMETRADEMARK;

}

/*
 * Records a searched keyword together with a long datetime value, its pinyin text and an int
 * result type.
 */
package com.android.telberio.model;

/**
 * <p>History of search</p>
 */
public class SearchHistory {
	private String keyword;
	private long datetime;
	private String pinyin;
	/**
	 * Stays 0 until setResultType is called.
	 */
	private int resultType = 0;
	
	public String getKeyword() {
		return keyword;
	}
	public void setResultType(int resultType) {
		this.resultType = resultType;
	}
	public void setDatetime(long datetime) {
		this.datetime = datetime;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public int getResultType() {
		return resultType;
	}
}

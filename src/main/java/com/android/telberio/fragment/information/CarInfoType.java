package com.android.telberio.fragment.information;

/**
 * Category of an information list. Its value is the type sent with information_home.
 */
public enum CarInfoType {

	/**
	 * 头条
	 */
	HEADLINE("1"),

	/**
	 * 新闻
	 */
	NEWS("2"),

	/**
	 * 评测
	 */
	EVALUATION("3"),

	/**
	 * 行情
	 */
	QUOTATIONS("4"),

	/**
	 * 导购
	 */
	SHOPPING_GUIDE("5");

	private final String value;

	private CarInfoType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

package com.android.telberio.util;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.List;

/**
 * 农历: the lunar date, the zodiac animal of the lunar year and the day's almanac for a solar
 * date, computed by the lunar calendar library (cn.6tail:lunar).
 */
public class ChineseCalendar {

	private Lunar lunar;

	/**
	 * @param month 1 to 12
	 */
	public ChineseCalendar(int year, int month, int day) {
		lunar = Solar.fromYmd(year, month, day).getLunar();
	}

	/**
	 * Month and day, e.g. 腊月初八, 闰二月初一.
	 */
	public String getLunarDate() {
		return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
	}

	/**
	 * 生肖 of the lunar year, e.g. 龙.
	 */
	public String getYearSign() {
		return lunar.getYearShengXiao();
	}

	/**
	 * 黄历: what the day is good for, e.g. 宜 祭祀 出行.
	 */
	public String getAlmanac() {
		StringBuilder sb = new StringBuilder("宜");
		List<String> items = lunar.getDayYi();
		for (String item : items) {
			sb.append(' ').append(item);
		}
		return sb.toString();
	}
}

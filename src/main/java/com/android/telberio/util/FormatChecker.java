package com.android.telberio.util;

import java.util.regex.Pattern;

/**
 * 输入格式检查: mobile phone numbers, e-mail addresses, accounts and vehicle identification
 * numbers as the user types them.
 */
public class FormatChecker {

	/** 11-digit mainland mobile number: 1, then 3 to 9, then nine digits. */
	private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

	private static final Pattern EMAIL = Pattern
			.compile("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

	/** 17 letters and digits; I, O and Q are never used. */
	private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}",
			Pattern.CASE_INSENSITIVE);

	public static boolean isValidPhone(String s) {
		return s != null && PHONE.matcher(s).matches();
	}

	public static boolean isValidEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	/**
	 * An account is a mobile number or an e-mail address.
	 */
	public static boolean isValidAccount(String s) {
		return isValidPhone(s) || isValidEmail(s);
	}

	public static boolean isValidVin(String s) {
		return s != null && VIN.matcher(s).matches();
	}
}

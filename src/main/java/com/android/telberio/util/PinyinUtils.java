/*
 * Turns text into pinyin with pinyin4j. toPinyinSet maps each character to its readings, keeps
 * ASCII letters and blanks everything else. It then combines the per-character choices through
 * cartesianProduct into a set of full spellings. toPinyin joins that set with spaces and
 * lowercases it, and null or blank input gives "".
 */
package com.android.telberio.util;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

	public static String joinWords(Set words) {
		StringBuilder sb = new StringBuilder();
		int index = 0;
		// The raw set must hold only strings; the order is the set's iteration order, which a
		// HashSet does not fix.
		for (String word : (Set<String>) words) {
			if (index == words.size() - 1) {
				sb.append(word);
			} else {
				sb.append(word).append(" ");
			}
			index++;
		}
		return sb.toString().toLowerCase(Locale.getDefault());
	}

	public static Set toPinyinSet(String word) {
		// Whitespace-only input such as "  " also returns null rather than an empty set.
		if (word == null || word.trim().equalsIgnoreCase("")) {
			return null;
		}
		Set resultSet = new HashSet();
		char[] wordChar = word.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

		String[][] resultsArr = new String[word.length()][];

		for (int i = 0; i < wordChar.length; i++) {
			// A character in U+4E00–U+9FA5 with several readings adds several choices, multiplying
			// the final spellings.
			if (String.valueOf(wordChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
				try {// 汉字
					resultsArr[i] = PinyinHelper.toHanyuPinyinStringArray(wordChar[i], defaultFormat);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
				if (resultsArr[i] == null) {
					resultsArr[i] = new String[] { "" };
				}
			} else if ((wordChar[i] < 65 || wordChar[i] > 90) && (wordChar[i] < 97 || wordChar[i] > 122)) {
				resultsArr[i] = new String[] { "" };
			} else {// 字母
				resultsArr[i] = new String[] { String.valueOf(wordChar[i]) };
			}
		}

		String[] combined = combine(resultsArr);

		for (int j = 0; j < combined.length; j++) {
			resultSet.add(combined[j]);
		}
		return resultSet;
	}

	public static String[] combine(String[][] in) {
		String[][] out = cartesianProduct(in);
		// For a non-empty input, cartesianProduct reduces to one row that holds every combination.
		return out[0];
	}

	public static String toPinyin(String word) {
		Set pinyinSet = toPinyinSet(word);
		return pinyinSet == null ? "" : joinWords(pinyinSet);
	}

	private static String[][] cartesianProduct(String[][] in) {
		int n = in.length;
		if (n < 2) {
			return in;
		}
		int sz0 = in[0].length;
		int sz1 = in[1].length;
		// Folds the first two rows into one: [a,b] and [c,d] give [ac,ad,bc,bd]. It then recurses
		// on n−1 rows.
		String[] outE = new String[sz0 * sz1];
		int k = 0;
		for (int i = 0; i < sz0; i++) {
			for (int j = 0; j < sz1; j++) {
				outE[k++] = in[0][i] + in[1][j];
			}
		}

		String[][] in2 = new String[n - 1][];
		for (int i = 2; i < n; i++) {
			in2[i - 1] = in[i];
		}
		in2[0] = outE;
		in = cartesianProduct(in2);
		return in;
	}
}

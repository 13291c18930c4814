/*
 * Holds two values behind final references and compares by value: equals treats two nulls as equal
 * and otherwise calls equals on the other pair's value, and hashCode XORs both hashes, counting
 * null as 0.
 */
package com.android.telberio.util;

/**
 * 将两个类型的数据保存为一个一个值
 */
public class Pair {
	@SuppressWarnings("rawtypes")
	public final Object first;
	@SuppressWarnings("rawtypes")
	public final Object second;

	public Pair(@SuppressWarnings("rawtypes") final Object mFirst,
			@SuppressWarnings("rawtypes") final Object mSecond) {
		this.first = mFirst;
		this.second = mSecond;
	}

	private boolean isEqual(@SuppressWarnings("rawtypes") Object obj1,
			@SuppressWarnings("rawtypes") Object obj2) {
		return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
	}

	@Override
	public boolean equals(Object obj) {
		boolean res = false;
		if (obj instanceof Pair) {
			@SuppressWarnings("rawtypes")
			Pair pair = (Pair) obj;
			if (isEqual(pair.first, this.first)
					&& isEqual(pair.second, this.second)) {
				res = true;
			}
		}
		return res;
	}

	@Override
	public int hashCode() {
		// XOR is symmetric, so Pair(a, b) and Pair(b, a) share a hash and a pair of equal values
		// hashes to 0; equals still tells these apart.
		return (first == null ? 0 : first.hashCode())
				^ (second == null ? 0 : second.hashCode());
	}
}

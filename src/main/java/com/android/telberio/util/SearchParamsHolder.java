/*
 * Creates the shared SearchParams when this class is first initialized, which the JVM does once.
 */
package com.android.telberio.util;

class SearchParamsHolder {
	static SearchParams instance = new SearchParams();
}

/*
 * Header-only parser for the wzaccept page, built on SimpleResultData.
 */
package com.android.telberio.parser;

public class WzAcceptResultData extends SimpleResultData {

	public WzAcceptResultData() {
		super("wzaccept");
	}
}

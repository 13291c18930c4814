/*
 * Holds an area string and a raw List, both null until set. setList stores the caller's own list
 * reference, so later changes to that list show through getList.
 */
package com.android.telberio.model;

import java.util.List;

/**
 * 封装Area和List两个字段的javabean。
 */
public class AreaData {
	
	private String area = null;
	
	private List list = null;
	
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setList(List list) {
		this.list = list;
	}

	public List getList() {
		return list;
	}
	
}

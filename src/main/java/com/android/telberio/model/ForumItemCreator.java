/*
 * Rebuilds ForumItem objects from a Parcel, reading the forum id, title and picture as three
 * strings in that order.
 */
package com.android.telberio.model;

import android.os.Parcel;
import android.os.Parcelable;

class ForumItemCreator implements Parcelable.Creator<ForumItem> {

	@Override
	public ForumItem createFromParcel(Parcel source) {
		return readForumItem(source);
	}

	@Override
	public ForumItem[] newArray(int size) {
		return newForumItemArray(size);
	}

	/**
	 * 从序列化中创建数据
	 * 
	 * @param source
	 *            序列化数据
	 * @return 数据
	 */
	public ForumItem readForumItem(Parcel source) {
		// Parcel reads are positional, so these three strings must be read in the order they were
		// written, or the values land in the wrong fields.
		ForumItem forum = new ForumItem();
		forum.setForumId(source.readString());
		forum.setTitle(source.readString());
		forum.setPic(source.readString());
		return forum;
	}

	/**
	 * 创建数据
	 * 
	 * @param size
	 *            数据大小
	 * @return 数据
	 */
	public ForumItem[] newForumItemArray(int size) {
		return new ForumItem[size];
	}
}

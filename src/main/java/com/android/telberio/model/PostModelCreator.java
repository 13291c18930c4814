/*
 * Rebuilds PostModel objects from a Parcel as eight strings read in a fixed order, and supplies
 * typed PostModel arrays.
 */
package com.android.telberio.model;

import android.os.Parcel;
import android.os.Parcelable;

class PostModelCreator implements Parcelable.Creator<PostModel> {

	@Override
	public PostModel createFromParcel(Parcel source) {
		return readPostModel(source);
	}

	@Override
	public PostModel[] newArray(int size) {
		return newPostModelArray(size);
	}

	/**
	 * 从序列化中创建数据
	 * 
	 * @param source
	 *            序列化数据
	 * @return 数据
	 */
	public PostModel readPostModel(Parcel source) {
		// Every field, including responses, time and views, comes back as a String; the sequence
		// id, pic, title, author, responses, featurePic, time, views must match the write order.
		PostModel postModel = new PostModel();
		postModel.setId(source.readString());
		postModel.setPic(source.readString());
		postModel.setTitle(source.readString());
		postModel.setAuthor(source.readString());
		postModel.setResponses(source.readString());
		postModel.setFeaturePic(source.readString());
		postModel.setTime(source.readString());
		postModel.setViews(source.readString());
		return postModel;
	}

	/**
	 * 创建数据
	 * 
	 * @param size
	 *            数据大小
	 * @return 数据
	 */
	public PostModel[] newPostModelArray(int size) {
		return new PostModel[size];
	}
}

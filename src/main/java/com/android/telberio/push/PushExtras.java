/*
 * Holds a push message's extra fields: message id, time, url and content id. Gson fills them from
 * the annotated JSON keys, and PushMessageStore fills them from database columns.
 */
package com.android.telberio.push;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Serializable because PushMessage keeps an instance in a field and is itself Serializable.
 */
public class PushExtras implements Serializable{
	@SerializedName("msg_id")
	private String msg_id;
	@SerializedName("msg_time")
	private String msg_time;
	@SerializedName("url")
	private String url;
	@SerializedName("content_id")
	private String content_id;

	public String getMsgId() {
		return this.msg_id;
	}

	public void setMsgId(String msgId) {
		this.msg_id = msgId;
	}

	public String getMsgTime() {
		return this.msg_time;
	}

	public void setMsgTime(String time) {
		this.msg_time = time;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContentId() {
		return this.content_id;
	}

	public void setContentId(String id) {
		this.content_id = id;
	}
}

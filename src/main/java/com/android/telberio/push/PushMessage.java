/*
 * Model of one push message. Gson fills title, message, contentType and extras from the annotated
 * JSON keys. isRead, type and belongTo are set by callers through the setters.
 */
package com.android.telberio.push;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PushMessage implements Serializable {
	@SerializedName("title")
	private String title;
	@SerializedName("message")
	private String message;
	@SerializedName("contentType")
	private int contentType;
	@SerializedName("extras")
	private PushExtras extras;
	/**
	 * These fields are not annotated, so Gson would match them by field name; PushMessageStore
	 * sets only isRead, from the isRead column.
	 */
	private boolean isRead;
	private int type;
	private int belongTo;
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public void setExtras(PushExtras extras) {
		this.extras = extras;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public String getMessage() {
		return message;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * When a message is loaded by PushMessageStore, this holds the column named type, not the type
	 * field.
	 */
	public int getContentType() {
		return contentType;
	}
	public void setBelongTo(int belongTo) {
		this.belongTo = belongTo;
	}
	public PushExtras getExtras() {
		return extras;
	}
	public boolean isRead() {
		return isRead;
	}
	public int getType() {
		return type;
	}
	public int getBelongTo() {
		return belongTo;
	}
	public String getTitle() {
		return title;
	}
}

package com.android.telberio.push;

import java.io.Serializable;

/**
 * A push message plus local state. Only title, message, contentType and extras carry the
 * annotation. The store persists isRead, but not type or belongTo.
 */
public class PushMessage implements Serializable {
	@com.a.a.a.b(a="title")
	private String title;
	@com.a.a.a.b(a="message")
	private String message;
	@com.a.a.a.b(a="contentType")
	private int contentType;
	@com.a.a.a.b(a="extras")
	private PushExtras extras;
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

/*
 * Holds a favorite entry's id, title, author and replies as strings filled through setters.
 */
package com.android.telberio.model;

public class UserFavoriteModel{
	
	private String id;
	private String title;
	private String author;
	/**
	 * replies is text, not a number.
	 */
	private String replies;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setReplies(String replies) {
		this.replies = replies;
	}
	 
}

package com.android.telberio.model;

public class InfoDetailData {

	private String id;
	private String title;
	private int comments;
	private int pages;

	private String weburl;
	private String shareurl;

	private String collected;

	private String shareimage;
	private String sharedetail;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the comments
	 */
	public int getComments() {
		return comments;
	}

	/**
	 * @return the pages
	 */
	public int getPages() {
		return pages;
	}

	/**
	 * @return the webUrl
	 */
	public String getWebUrl() {
		return weburl;
	}

	/**
	 * @return the shareUrl
	 */
	public String getShareUrl() {
		return shareurl;
	}

	/**
	 * @return the isCollected
	 */
	public boolean isCollected() {
		return "1".equals(collected);
	}

	/**
	 * @return the shareImage
	 */
	public String getShareImage() {
		return shareimage;
	}

	/**
	 * @return the shareDetail
	 */
	public String getShareDetail() {
		return sharedetail;
	}

}

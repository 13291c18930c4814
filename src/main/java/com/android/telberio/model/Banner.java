/*
 * Plain mutable bean for one banner: picture path, description, type, id and target URL, all
 * Strings. Every field is null until its setter runs, and no value is checked.
 */
package com.android.telberio.model;

/**
 * 广告信息bean。
 */
public class Banner {
	
	/** 广告图片路径。 */
	private String pic;
	
	private String desc;
	
	private String type;
	
	/** 广告id。 */
	private String id;
	
	/** 广告跳转Url。 */
	private String url;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

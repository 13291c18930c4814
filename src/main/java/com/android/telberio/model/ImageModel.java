/*
 * Pairs the small and large URLs of one image; being Serializable, it can be stored or passed in
 * serialized form.
 */
package com.android.telberio.model;

import java.io.Serializable;

public class ImageModel implements Serializable {
	private String smallImageUrl;
	private String bigImageUrl;

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

}

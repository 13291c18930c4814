/*
 * Carries an activity's title, web URL and image as three read-only strings.
 */
package com.android.telberio.model;

public class UserActivity {
	
	private String title;
	private String weburl;
	private String image;
	
	public String getTitle() {
		return title;
	}
	public String getWeburl() {
		return weburl;
	}
	public String getImage() {
		return image;
	}
}

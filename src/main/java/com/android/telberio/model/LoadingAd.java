/*
 * Holds an ad's URL, its expiry value kept as text, and its size as an Android Point.
 */
package com.android.telberio.model;

import android.graphics.Point;

public class LoadingAd {
	private String url;
	private String expire;
	private Point size;

	public String getUrl()
	{
		return url;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}
	public String getExpire()
	{
		return expire;
	}
	public void setExpire(String expire)
	{
		this.expire = expire;
	}
	public void setSize(Point size)
	{
		this.size = size;
	}
}

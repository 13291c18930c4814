/*
 * Requests one page of the used-car list. The filters are read from the shared SearchParams
 * singleton at the moment buildUrl runs, so changes made there before a load appear in that
 * request.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.UsedCarListResultData;
import com.android.telberio.util.SearchParams;

/**
 * 获取车辆列表
 */
public class UcCarListEngine extends BaseNetEngine {
	/**
	 * Stays 0 when the no-argument constructor is used.
	 */
	private int pageIndex = 0;
	private int startIndex = 1;

	public UcCarListEngine() {
		requestMode = 0;
		resultData = new UsedCarListResultData();
	}

	public UcCarListEngine(int pageIndex) {
		this();
		this.pageIndex = pageIndex;
	}

	  @Override protected String buildUrl(Context context) {
	      String url = super.buildUrl(context);
	      if (url == null) {
	          return null;
	      }
	      SearchParams searchParams = SearchParams.getInstance();
	      // brandId is the first pair added, so it alone decides between '?' and '&'. Every later
	      // pair uses '&'.
	      if (url.indexOf("?") > 0) {
	          url += "&brandId=" + searchParams.getBrandCode();
	      } else {
	          url += "?brandId=" + searchParams.getBrandCode();
	      }
	      url += "&priceRange=" + searchParams.getPriceMin();
	      url += "&ageRange=" + searchParams.getPriceMax();
	      url += "&mileRange=" + searchParams.getYearMin();
	      url += "&location=" + searchParams.getYearMax();
	      url += "&level=" + searchParams.getMileageMin();
	      url += "&gearBox=" + searchParams.getMileageMax();
	      url += "&orderBy=" + searchParams.getSortType();
	      url += "&pageIndex=" + pageIndex;
	      return url;
	  }
	
	@Override
	protected String getAction() {
		return "uc_carlist";
	}
}

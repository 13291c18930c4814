/*
 * Parses the uc_car_detail page into one UsedCarDetailModel, built fresh at the start of each
 * parse. Single elements fill the model directly: car_id gives the id and status, normal_info and
 * more_info become info objects, and phone gives the number. Image and similar-car lists are built
 * in local lists. A start tag for car_imgs, same_price, same_level or same_trademark opens a list
 * and sets section, each item element is routed by section, and the matching end tag attaches the
 * list to the model. Cancellation, a failed header or any exception returns false.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.ImageModel;
import com.android.telberio.model.UsedCarDetailModel;
import com.android.telberio.model.UsedCarDetailMoreInfo;
import com.android.telberio.model.UsedCarDetailNormalInfo;
import com.android.telberio.model.UsedCarDetailOtherCarInfo;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class UsedCarDetailResultData extends BaseResultData {
	
	
	/**
	 * Selects where item elements go: 0 before any list element (items are then ignored), 1 car
	 * images, 2 same price, 3 same level, 4 same trademark. It is a field, so parse does not reset
	 * it. End tags do not clear it either, so an item after a closing list tag still goes into the
	 * last opened list.
	 */
	private int section = 0;
	
	private UsedCarDetailModel detail;
	
	public UsedCarDetailResultData() {
		expectPageType = "uc_car_detail";
	}

	@Override
	public boolean parse(InputStream input) {
		if (!super.parse(input)) {
			return false;
		}
		
		 try {
	            XmlPullParser xmlPullParser = Xml.newPullParser();
	            xmlPullParser.setInput(input, "UTF-8");
	            int eventType = xmlPullParser.getEventType();
	            
	            // Created before the loop, so after a successful parse getDetail is non-null even
	            // when no detail elements appear; a parse rejected by BaseResultData.parse does
	            // not assign it.
	            detail = new UsedCarDetailModel();
	            
	            // Local lists that reach detail only when their matching end tag is parsed.
	            ArrayList carImages = null;
	            ArrayList samePrice = null;
	            ArrayList sameLevel = null;
	            ArrayList sameTrademark = null;
	            while (eventType != XmlPullParser.END_DOCUMENT) 
	            {
	            	if (cancelled) {
	    				return false;
	    			}
	                // next() runs first, so the initial START_DOCUMENT is skipped; cancellation is
	                // checked before each event.
	                eventType = xmlPullParser.next();
	                switch (eventType) {
	                    case XmlPullParser.START_TAG:
	                    	String tag = xmlPullParser.getName();
	                    	if (tag.equals("info")) {
	                    		Map attr = parseAttributes(xmlPullParser);
	                    		if (!parseHeader(attr)) {
									AppLog.logError("UsedCarDetailResultData", "parseInfoTag error...");
									return false;
								}
	                    	}
	                    	else if (tag.equals("car_id")) {
	                    		Map attr = parseAttributes(xmlPullParser);
	                    		detail.setCarId((String) attr.get("id"));
	                    		// Integer.valueOf throws on a missing or non-numeric status, which
	                    		// fails the whole parse; status="1" stores 1.
	                    		detail.setStatus(Integer.valueOf((String)attr.get("status")));
	                    	}
	                    	
	                    	else if (tag.equals("car_imgs")) {
	                    		carImages = new ArrayList();
								section = 1;
	                    	}
	                    	
	                    	else if (tag.equals("normal_info")) {
	                    		Map attr = parseAttributes(xmlPullParser);
	                    		UsedCarDetailNormalInfo normalInfo = new UsedCarDetailNormalInfo();
								normalInfo.setTitle((String)attr.get("title"));
								normalInfo.setPrePrice((String)attr.get("pre_price"));
								normalInfo.setRegDate((String)attr.get("reg_date"));
								normalInfo.setCityName((String)attr.get("cityName"));
								normalInfo.setOrigin((String)attr.get("origin"));
								// The authentication attribute is passed to setOuthentication
								// under that name.
								normalInfo.setOuthentication((String)attr.get("authentication"));
								normalInfo.setCompletion((String)attr.get("completion"));

                                detail.setNormalInfo(normalInfo);
	                    	}
	                    	
	                    	else if (tag.equals("more_info")) {
	                    		Map attr = parseAttributes(xmlPullParser);
	                    		UsedCarDetailMoreInfo moreInfo = new UsedCarDetailMoreInfo();
	                    		
								moreInfo.setNewCarPrice((String)attr.get("new_car_price"));
								moreInfo.setOutputVolume((String)attr.get("output_volume"));
								moreInfo.setGearbox((String)attr.get("gearbox"));
								moreInfo.setMileage((String)attr.get("mileage"));
								moreInfo.setCarColor((String)attr.get("car_color"));
								moreInfo.setRegDate((String)attr.get("reg_date"));
								moreInfo.setUseRange((String)attr.get("use_range"));
								
								moreInfo.setAnnualExamination((String)attr.get("annual_examination"));
								moreInfo.setVehicleInsurance((String)attr.get("vehicle_insurance"));
								moreInfo.setCarParam((String)attr.get("car_param"));
								
								moreInfo.setQuality((String)attr.get("quality"));
								moreInfo.setIncludeTransfer((String)attr.get("include_transfer"));
								moreInfo.setCarStruct((String)attr.get("car_struct"));
								
								moreInfo.setOwnerDes((String)attr.get("owner_des"));
								
								moreInfo.setQQ((String)attr.get("QQ"));
								moreInfo.setAppraise((String)attr.get("appraise"));

                                detail.setMoreInfo(moreInfo);
                                
	                    	}
	                    	else if (tag.equals("same_price")) {
	                    		samePrice = new ArrayList();
	                    		section = 2;
	                    	}
	                    	else if (tag.equals("same_level")) {
	                    		sameLevel = new ArrayList();
	                    		section = 3;
	                    	}
	                    	else if (tag.equals("same_trademark")) {
	                    		sameTrademark = new ArrayList();
	                    		section = 4;
	                    	}
	                    	else if (tag.equals("item")) {
	                    		Map attr = parseAttributes(xmlPullParser);
	                    		// Example: <same_price><item car_id="7" .../></same_price> sets
	                    		// section 2 and adds one UsedCarDetailOtherCarInfo to samePrice;
	                    		// the end tag then stores that list as the same-price list.
	                    		switch(section) {
	                    		case 1:
	                    			ImageModel imgP = new ImageModel();
	                    			imgP.setBigImageUrl((String)attr.get("big_img"));
	                    			imgP.setSmallImageUrl((String)attr.get("small_img"));
	                    			// Image items take big_img and small_img; carImages is
	                    			// non-null here because section 1 is set only together with
	                    			// the car_imgs list.
	                    			carImages.add(imgP);
	                    			break;
	                    			
	                    		case 2:
	                    			UsedCarDetailOtherCarInfo samePriceItem = parseOtherCarInfo(attr);
	                    			samePrice.add(samePriceItem);
	                    			break;
	                    			
	                    		case 3:
	                    			UsedCarDetailOtherCarInfo sameLevelItem = parseOtherCarInfo(attr);
	                    			sameLevel.add(sameLevelItem);
	                    			break;
	                    			
	                    		case 4:
	                    			UsedCarDetailOtherCarInfo sameTradeItem = parseOtherCarInfo(attr);
	                    			sameTrademark.add(sameTradeItem);
	                    			break;
	                    		}
	                    	}
	                    	else if (tag.equals("phone")) {
	                    		Map attr = parseAttributes(xmlPullParser);
	                    		detail.setPhoneNumber((String)attr.get("number"));
	                    	}
	                    	break;
	                    	
	            
	                    // This case reuses tag from the START_TAG case. Only the four list
	                    // elements matter here, and each hands its local list to detail.
	                    case XmlPullParser.END_TAG: 
	                    	tag = xmlPullParser.getName();
	                    	if (tag.equals("same_price")) {
	                    		detail.setSamePriceList(samePrice);
	                    	}
	                    	else if (tag.equals("same_level")) {
	                    		detail.setSameLevelList(sameLevel);
	                    	}
	                    	else if (tag.equals("same_trademark")) {
	                    		detail.setSameTrademarkList(sameTrademark);
	                    	}
	                    	else if (tag.equals("car_imgs")) {
	                    		detail.setCarImageList(carImages);
	                    	}
	           
	                    	break;
	                }
	            }
	           
	            return true;
		 } catch (Exception e) {
	            e.printStackTrace();
	            AppLog.logError("UsedCarDetailResultData", "parseXml error:" + e.toString());
	     }
		 return false;
	}

	/**
	 * Copies car_id, car_name, price and img into a new UsedCarDetailOtherCarInfo; attributes
	 * absent from the map leave the matching fields null. The three similar-car sections share it.
	 */
	private UsedCarDetailOtherCarInfo parseOtherCarInfo(Map attr) {
		UsedCarDetailOtherCarInfo info = new UsedCarDetailOtherCarInfo();
		info.setCarId((String)attr.get("car_id"));
		info.setCarName((String)attr.get("car_name"));
		info.setPrice((String)attr.get("price"));
		info.setImg((String)attr.get("img"));
		return info;
	}
	
	public UsedCarDetailModel getDetail() {
		return detail;
	}
}

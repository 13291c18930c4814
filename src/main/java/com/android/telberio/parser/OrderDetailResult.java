/*
 * Parses one order's details, including its traffic violation entries, into a single
 * OrderDetailData. After the base parse accepts the stream, each start tag's attributes are read:
 * info is checked as the header, order_detail fills the scalar fields, and each wz tag adds a
 * TrafficViolation to a pending list. That list is attached to the order only when the
 * order_detail end tag is seen. No cancellation check is made.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.OrderDetailData;
import com.android.telberio.model.TrafficViolation;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class OrderDetailResult extends BaseResultData {
    private static final String LOG_TAG = OrderDetailResult.class.getSimpleName();

    private OrderDetailData orderDetail;

    public OrderDetailResult() {
        expectPageType = "order_detail";
        // Created up front, so getOrderDetail returns a non-null object even when parsing fails or
        // finds no order_detail tag.
        orderDetail = new OrderDetailData();
    }

    public OrderDetailData getOrderDetail() {
        return orderDetail;
    }

    @Override
    public boolean parse(InputStream is) {
        if (!super.parse(is))
            return false;

        // 开始解析内容
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");

            int type = parser.getEventType();

            String name;
            // Collects wz entries until the order_detail end tag; stays null when no wz tag
            // appears.
            List list = null;
            while (type != XmlPullParser.END_DOCUMENT) {
                type = parser.next();

                switch (type) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        // Attributes are read for every start tag, whichever branch then uses
                        // them.
                        Map map = parseAttributes(parser);

                        if ("info".equals(name)) {
                            if (!parseHeader(parseAttributes(parser))) {
                                AppLog.logError(LOG_TAG, "parseInfoTag error...");
                                return false;
                            }
                        } else if ("order_detail".equals(name)) {
                            orderDetail.setOrderNo((String) map.get("order_no"));
                            orderDetail.setTotalFee((String) map.get("total_fee"));
                            orderDetail.setLpn((String) map.get("lpn"));
                            // The wz_num attribute carries the violation count as a string.
                            orderDetail.setTrafficViolationCount((String) map.get("wz_num"));
                            orderDetail.setOrderTime((String) map.get("order_time"));
                            orderDetail.setApplicant((String) map.get("applicant"));
                            orderDetail.setGender((String) map.get("gender"));
                            orderDetail.setPhoneNo((String) map.get("phone_no"));
                            orderDetail.setPostInfo((String) map.get("post_info"));
                            orderDetail.setInvoiceTitle((String) map.get("invoice_title"));
                            orderDetail.setFinishTime((String) map.get("finish_time"));
                            orderDetail.setResult((String) map.get("result"));
                            // Defaults to 1 when order_status is missing or not an integer. For
                            // example, "abc" throws NumberFormatException, which is swallowed, so
                            // 1 is kept.
                            int orderStatus = 1;
                            try {
                                orderStatus = Integer.parseInt((String) map.get("order_status"));
                            } catch (Exception e1) {

                            }
                            orderDetail.setOrderStatus(orderStatus);
                            orderDetail.setPostage((String) map.get("postage"));
                        } else if ("wz".equals(name)) {
                            if (list == null)
                                list = new ArrayList();
                            list.add(TrafficViolation.fromMap(map));
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        // Attaching here means wz tags read after order_detail closes are never
                        // stored. With no wz tags, the order's list is set to null.
                        if ("order_detail".equals(parser.getName())) {
                            orderDetail.setList(list);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError(LOG_TAG, "parseXml error:" + e.toString());
            return false;
        }

        return true;
    }
}

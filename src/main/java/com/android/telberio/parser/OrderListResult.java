/*
 * Parses an order list reply into OrderData items built from each order tag's attributes. After
 * the base parse accepts the stream, every start tag's attributes are read once and reused, both
 * for the info header check and for OrderData.fromMap.
 */
package com.android.telberio.parser;

import android.util.Xml;

import com.android.telberio.model.OrderData;
import com.android.telberio.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 账户-账单列表解析类
 *
 * @see OrderData
 */
public class OrderListResult extends BaseResultData {

    private static final String LOG_TAG = OrderListResult.class.getSimpleName();

    /**
     * Created lazily at the first order tag, so it stays null rather than empty when the reply
     * holds no orders.
     */
    private List orders;

    public OrderListResult() {
        expectPageType = "order_list";
    }

    public List getOrders() {
        return orders;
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
            Map map;
            // Only start tags are handled, and there is no cancellation check, so parsing runs to
            // the document end or to the first error.
            while (type != XmlPullParser.END_DOCUMENT) {
                type = parser.next();

                switch (type) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        map = parseAttributes(parser);

                        if ("info".equals(name)) {
                            if (!parseHeader(map)) {
                                AppLog.logError(LOG_TAG, "parseInfoTag error...");
                                return false;
                            }
                        } else if ("order".equals(name)) {
                            if (orders == null)
                                orders = new ArrayList();
                            orders.add(OrderData.fromMap(map));
                        }

                        break;
                }
            }
        } catch (Exception e) {
            // Any parser or conversion exception is logged and reported as false, leaving the
            // orders read so far in the list.
            e.printStackTrace();
            AppLog.logError(LOG_TAG, "parseXml error:" + e.toString());
            return false;
        }

        return true;
    }
}

/*
 * Binds OrderData entries to order rows whose six text views are cached in an OrderItemHolder.
 * When a row is first inflated, the status view stores its layout text and visibility on its own
 * tag. For statuses other than 1, 2 and 4, setStatusText restores those values, so a recycled row
 * never keeps an earlier order's paid label or hidden state.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.OrderData;

public class OrderListAdapter extends BaseListAdapter {
    public OrderListAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        OrderItemHolder holder;
        if (view == null) {
            holder = new OrderItemHolder();
            view = getInflater().inflate(R.layout.order_list_item, null);
            holder.orderNoView = (TextView)view.findViewById(R.id.order_list_item_order_no_view);
            holder.goodsView = (TextView)view.findViewById(R.id.order_list_item_goods_view);
            holder.countView = (TextView)view.findViewById(R.id.order_list_item_count_view);
            holder.dateView = (TextView)view.findViewById(R.id.order_list_item_date_view);
            holder.priceView = (TextView)view.findViewById(R.id.order_list_item_price_view);
            holder.statusView = (TextView)view.findViewById(R.id.order_list_item_status_view);
            // Saves the layout's status text and boxed visibility as a two-element array before
            // any bind changes them. The default branch of setStatusText reads index 0 as the text
            // and index 1 as the visibility, so this order must hold.
            holder.statusView.setTag(new Object[] { holder.statusView.getText(), holder.statusView.getVisibility() });
            view.setTag(holder);
        } else {
            holder = (OrderItemHolder)view.getTag();
        }
        OrderData entry = (OrderData)items.get(position);
        holder.orderNoView.setText(entry.getOrderNo());
        holder.goodsView.setText(entry.getLpn());
        // Appending "" selects the string overload of setText, so the count is never treated as a
        // resource ID.
        holder.countView.setText(entry.getTrafficViolationCount() + "");
        holder.dateView.setText(entry.getOrderTime());
        // Prefixes the yuan sign, e.g. a fee of 150 shows as "¥150".
        holder.priceView.setText("¥" + entry.getTotalFee());

        setStatusText(holder.statusView, entry.getOrderStatus());

        return view;
    }

    /**
     * Statuses 1 and 2 hide the label. Status 4 shows it with the paid text.
     */
    private void setStatusText(TextView view, int orderStatus) {
        switch (orderStatus) {
            case 1:
            case 2:
                view.setVisibility(View.GONE);
                break;

            case 4:
                view.setText(R.string.paid_done);
                view.setVisibility(View.VISIBLE);
                break;

            default:
                // For example, status 3 on a row last bound to status 1 gets back the layout's own
                // text and visibility, undoing the GONE left from that order.
                Object[] initial = (Object[])view.getTag();
                view.setText((CharSequence)initial[0]);
                view.setVisibility((Integer)initial[1]);
                break;
        }
    }
}

/*
 * Fills rows from InformationModel entries with a thumbnail, a title whose color shows whether the
 * entry was read, the date, and a comment count that is hidden when it is zero. Rows are reused
 * through an InformationItemHolder tag. Every field is reset on each bind, so a recycled row
 * carries nothing over from an earlier item.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.database.ReadInfoDao;
import com.android.telberio.model.InformationModel;
import com.android.telberio.util.ImageLoader;

import java.util.List;

public class InformationListAdapter extends BaseListAdapter {
    private ImageLoader loader;

    public InformationListAdapter(Context c, List list) {
        super(c, list);
        loader = ImageLoader.getInstance(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        InformationItemHolder holder;
        if (view == null) {
            holder = new InformationItemHolder();
            view = getInflater().inflate(R.layout.information_list_item, null);
            holder.imageView = (ImageView)view.findViewById(R.id.information_list_item_image);
            holder.titleView = (TextView)view.findViewById(R.id.information_list_item_title_view);
            holder.subtitleView = (TextView)view.findViewById(R.id.information_list_item_subtitle_view);
            holder.timeView = (TextView)view.findViewById(R.id.information_list_item_comments_view);
            view.setTag(holder);
        } else {
            holder = (InformationItemHolder)view.getTag();
        }
        InformationModel entry = ((InformationModel)items.get(position));
        // A null or empty pic URL skips the loader and sets the app logo directly, which replaces
        // any image a recycled row still shows.
        if (!TextUtils.isEmpty(entry.getPic())) {
            loader.display(entry.getPic(), holder.imageView, R.drawable.tfc_application_logo_sm, false);
        } else {
            holder.imageView.setImageResource(R.drawable.tfc_application_logo_sm);
        }
        // Read state is looked up per row by entry id. Read titles turn gray and unread ones dark
        // gray, and both cases are set because rows are recycled.
        ReadInfoDao dao = ReadInfoDao.getInstance(context);
        if (dao.isRead(entry.getId())) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.font_gray));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.font_dark_gray));
        }
        holder.titleView.setText(entry.getTitle());
        holder.subtitleView.setText(entry.getDate());

        String comments = entry.getComments();
        holder.timeView.setText(comments);
        // Any count text that starts with 0 hides the view. For example, 0 is hidden, 12 is shown,
        // and 05 is also hidden.
        if (comments == null || comments.startsWith("0")) {
            holder.timeView.setVisibility(View.GONE);// 评论数为0则隐藏
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}

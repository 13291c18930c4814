/*
 * Binds ThreadModel entries to forum thread rows, with six views cached in a ThreadItemHolder on
 * each row's tag. An image is loaded through the shared ImageLoader only when the entry's picture
 * is an http URL; otherwise the image view is hidden. The constructor passes only the context to
 * BaseListAdapter, and getView reads rows from the base class items field.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.ThreadModel;
import com.android.telberio.util.ImageLoader;

public class ThreadListAdapter extends BaseListAdapter {
    private ImageLoader loader;

    public ThreadListAdapter(Context c) {
        super(c);
        // Shared loader instance, obtained once.
        loader = ImageLoader.getInstance(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThreadItemHolder holder;
        View view = convertView;
        // Child views are found once per inflated row and cached. Items must be ThreadModel.
        if (view == null) {
            holder = new ThreadItemHolder();
            view = getInflater().inflate(R.layout.thread_list_item, null);
            holder.imageView = (ImageView)view.findViewById(R.id.thread_list_item_image_view);
            holder.titleView = (TextView)view.findViewById(R.id.thread_list_item_title_view);
            holder.authorView = (TextView)view.findViewById(R.id.thread_list_item_author_view);
            holder.dateView = (TextView)view.findViewById(R.id.thread_list_item_date_view);
            holder.replyCountView = (TextView)view.findViewById(R.id.thread_list_item_reply_count_view);
            holder.viewCountView = (TextView)view.findViewById(R.id.thread_list_item_view_count_view);
            view.setTag(holder);
        } else {
            holder = (ThreadItemHolder)view.getTag();
        }
        ThreadModel entry = ((ThreadModel)items.get(position));
        if (URLUtil.isHttpUrl(entry.getPic())) {
            holder.imageView.setVisibility(View.VISIBLE);
            loader.display(entry.getPic(), holder.imageView, 0, false);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // Every text view is set on each bind, so no text from a recycled row remains.
        holder.titleView.setText(entry.getTitle());
        holder.authorView.setText(entry.getContent());

        holder.dateView.setText(entry.getForum());

        holder.replyCountView.setText(entry.getReplies());
        holder.viewCountView.setText(entry.getPublishTime());
        return view;
    }
}

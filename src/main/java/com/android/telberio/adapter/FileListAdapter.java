/*
 * Lists the entries of one directory and shows each file's thumbnail with an image or video badge.
 * The constructor reads the entry names with File.list and loads the image and video suffix arrays
 * from resources. getView inflates or reuses a row, and bindFileView fills it from the file's full
 * path. notifyDataSetChanged rereads the directory before refreshing, so it is the call to make
 * after files change on disk.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.telberio.R;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.ThumbnailLoader;

import java.io.File;
import java.util.Locale;

public class FileListAdapter extends BaseAdapter {
    private static final String TAG = FileListAdapter.class.getSimpleName();
    /**
     * Static, so all instances share these arrays, and every constructor reloads them. They are
     * compared against lowercased paths.
     */
    private static String[] imageSuffixes;
    private static String[] videoSuffixes;
    private Context context;
    /**
     * Bare entry names from File.list, in no guaranteed order. The value is null when dirPath is
     * not a readable directory, and getCount turns that into zero rows.
     */
    private String[] fileNames;
    private String dirPath;

    public FileListAdapter(Context context, String dirPath) {
        this.context = context;
        this.dirPath = dirPath;

        fileNames = new File(dirPath).list();

        imageSuffixes = this.context.getResources().getStringArray(R.array.media_camera_image_extension);
        videoSuffixes = this.context.getResources().getStringArray(R.array.media_camera_video_extension);
    }

    private void bindFileView(FileItemHolder holder, int position) {
        StringBuilder builder = new StringBuilder();
        // The full path is dirPath, the separator, then the entry name, built the same way as in
        // getItem.
        builder.append(dirPath).append(File.separator).append(fileNames[position]);
        String filePath = builder.toString();
        AppLog.logInfo(TAG, "getView filePath:" + filePath);
        ThumbnailLoader loader = ThumbnailLoader.getInstance(context);
        Bitmap bitmap = loader.getThumbnail(filePath);
        // Falls back to the app logo when no thumbnail comes back. One of the two is set on every
        // bind, so a recycled row never keeps an earlier bitmap.
        if (bitmap != null) {
            holder.thumbView.setImageBitmap(bitmap);
        } else {
            holder.thumbView.setImageResource(R.drawable.tfc_application_logo_sm);
        }
        if (endsWithAny(filePath, imageSuffixes)) {
            holder.iconView.setImageResource(R.drawable.ic_vp_images_pre);
        } else if (endsWithAny(filePath, videoSuffixes)) {
            holder.iconView.setImageResource(R.drawable.ic_vp_video_pre);
        } else {
            // Clears the badge for files that match neither list, so a recycled row loses its old
            // icon.
            holder.iconView.setImageBitmap(null);
        }
    }

    /**
     * Only the path is lowercased, so suffix entries must already be lowercase to match. For
     * example, CLIP.MP4 becomes clip.mp4, which would match mp4 but not MP4.
     */
    private boolean endsWithAny(String orgName, String[] extensions) {
        String name = orgName.toLowerCase(Locale.US);
        for (String ext : extensions) {
            if (name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return fileNames != null ? fileNames.length : 0;
    }

    @Override
    public Object getItem(int position) {
        StringBuilder builder;
        if (fileNames != null) {
            builder = new StringBuilder();
            builder.append(dirPath).append(File.separator).append(fileNames[position]);
            return builder.toString();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileItemHolder holder;
        if (convertView == null) {
            holder = new FileItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.video_file_list_item, null);
            holder.thumbView = (ImageView)convertView.findViewById(R.id.video_file_list_item_imgage_view);
            holder.iconView = (ImageView)convertView.findViewById(R.id.video_file_list_item_video_icon);
            convertView.setTag(holder);
        } else {
            holder = (FileItemHolder)convertView.getTag();
        }
        bindFileView(holder, position);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rereads the directory first, so the refreshed count and names include files added or
        // removed since construction.
        fileNames = new File(dirPath).list();
        super.notifyDataSetChanged();
    }
}

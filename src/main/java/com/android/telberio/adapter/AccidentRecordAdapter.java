/*
 * List adapter that shows one row per AccidentRecordData: a thumbnail found inside the record's
 * directory, a title with the record time, the scene text and a disposal-status line. getView
 * inflates or reuses a row and its ItemHolder, then bindItemView fills it. getThumnailPath and
 * isImageFile choose which file in the directory serves as the thumbnail. Taps on the arrow view
 * go to an AccidentRecordClickListener that carries the record.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.AccidentRecordData;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.ThumbnailLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccidentRecordAdapter extends BaseListAdapter {

	private final static String TAG = AccidentRecordAdapter.class.getSimpleName();

	public AccidentRecordAdapter(Context context) {
		super(context);
	}

	private void bindItemView(ItemHolder holder, AccidentRecordData recordData) {
		String recordPath = recordData.getRecordDataPath();
		String thumnailPath = getThumnailPath(recordPath);
		AppLog.logInfo(TAG, "setItemView thumnailPath:" + thumnailPath);
		File thumnailFile = new File(thumnailPath);
		// When no file name was picked, getThumnailPath returns the directory path itself with a
		// trailing separator, and this check sends it to the default image. A null bitmap from the
		// loader also falls back to the default.
		if (!thumnailFile.isDirectory()) {
			Bitmap thumnail = ThumbnailLoader.getInstance(context).getThumbnail(thumnailPath);
			if (thumnail != null) {
				holder.imageView.setImageBitmap(thumnail);
			} else {
				holder.imageView.setImageResource(R.drawable.ic_accident_record_default_thumnail);
			}
		} else {
			holder.imageView.setImageResource(R.drawable.ic_accident_record_default_thumnail);
		}

		// 标题
		Resources res = context.getResources();
		// getTime() is taken as milliseconds since the epoch and shown as year-month-day
		// hours:minutes:seconds in 24-hour form after the title text and a dash.
		Date recodeDate = new Date(recordData.getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		String recodeTime = sdf.format(recodeDate);
		holder.titleView.setText(res.getString(R.string.accident_record_title) + "-" + recodeTime);
		// 二级标题
		String scene = recordData.getScene();
		if (scene != null) {
			AppLog.logInfo(TAG, "scene:" + scene);
			holder.subtitleView.setText(scene);
		} else {
			holder.subtitleView.setText("");
		}

		// 第三行（处理状态）
		switch (recordData.getDisposalState()) {
		case 0:
			holder.timeView.setText(res.getString(R.string.accident_traffic_diposal_none));
			holder.timeView.setTextColor(res.getColor(R.color.accident_time_none));
			break;
		case 2:
			holder.timeView.setText(res.getString(R.string.accident_traffic_diposal_doing));
			holder.timeView.setTextColor(res.getColor(R.color.accident_time_doing));
			break;
		case 1:
			StringBuffer disposalTime = new StringBuffer();
			disposalTime.append(res.getString(R.string.accident_time_diposal_done));
			disposalTime.append("\t");
			// 4097, 4098 and 4099 select the this-side, that-side and both-sides strings; any
			// other value leaves only the done text and the tab.
			switch (recordData.getLiability()) {
			case 4097:
				disposalTime.append(res.getString(R.string.liability_on_this_side));
				break;
			case 4098:
				disposalTime.append(res.getString(R.string.liability_on_that_side));
				break;
			case 4099:
				disposalTime.append(res.getString(R.string.liability_on_both_side));
				break;
			}
			holder.timeView.setText(disposalTime);
			holder.timeView.setTextColor(res.getColor(R.color.accident_time_done));
			break;
		}

		// 操作事件

		holder.arrowView.setOnClickListener(new AccidentRecordClickListener(this,recordData));
	}

	/**
	 * Returns recordPath plus a separator plus the chosen name. The name is the first entry whose
	 * lower-cased name ends with a thumbnail or video suffix; if none matches, the loop leaves the
	 * last entry. If the path is not a directory or the directory is empty, the name stays blank.
	 * Example: entries a.txt and b.jpg, with .jpg among the suffixes, give recordPath/b.jpg.
	 * File.list() guarantees no order, so with several matches the pick can vary.
	 */
	private String getThumnailPath(String recordPath) {
		String thumnailName = "";
		if (recordPath != null) {
			File recordDir = new File(recordPath);
			boolean isDir = recordDir.isDirectory();
			if (isDir) {
				String[] fileList = recordDir.list();
				AppLog.logInfo(TAG, "getThumnailPath:" + fileList);
				if (fileList.length > 0) {
					Resources res = context.getResources();
					String[] fileSuffix1 = res.getStringArray(R.array.thumnail_file_suffix);
					String[] fileSuffix2 = res.getStringArray(R.array.video_file_suffix);
					for (int i = 0; i < fileList.length; i++) {
						thumnailName = fileList[i];
						if (isImageFile(thumnailName, fileSuffix1) || isImageFile(thumnailName, fileSuffix2))
							break;
					}

				}
			}
		}
		return recordPath + File.separator + thumnailName;
	}

	private boolean isImageFile(String name, String[] suffixs) {
		boolean isImage = false;
		// Only the name is lower-cased and the suffixes are compared as stored, so a suffix with
		// upper-case letters in the resources never matches.
		name = name.toLowerCase(Locale.US);
		for (String suffix : suffixs) {
			if (name.endsWith(suffix)) {
				isImage = true;
				break;
			}
		}
		return isImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppLog.logInfo(TAG, "getView position:" + position);
		ItemHolder holder;

		// A new row inflates the layout and caches its views in an ItemHolder tag. A recycled row
		// reuses that holder, so bindItemView has to overwrite every field it sets.
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = getInflater().inflate(R.layout.accident_record_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.accident_record_item_imageview);
			holder.titleView = (TextView) convertView.findViewById(R.id.accident_record_item_titleview);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.accident_record_item_subtitleview);
			holder.timeView = (TextView) convertView.findViewById(R.id.accident_record_item_timeview);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.accident_record_item_arrow_imageview);
			
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// The item is cast to AccidentRecordData, so items must hold only that type.
		AccidentRecordData recordData = (AccidentRecordData) items.get(position);
		bindItemView(holder, recordData);

		return convertView;
	}


}

/*
 * Lists image folders for the picture picker. setData copies the folder list, and getView shows
 * each folder's name and image count. It also loads the folder's cover from its local file path.
 */
package com.zalviro.sns.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.FolderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图页的文件夹列表：封面、名字和张数
 */
public class FolderAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<FolderInfo> folders = new ArrayList<FolderInfo>();

	public FolderAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(List<FolderInfo> data) {
		// The data is copied, so later edits to the caller's list are not reflected. Passing null
		// gives an empty list.
		folders.clear();
		if (data != null) {
			folders.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public FolderInfo getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.folder_list_item, parent, false);
		}
		FolderInfo folder = getItem(position);
		((TextView) convertView.findViewById(R.id.folder_item_name)).setText(folder.name);
		((TextView) convertView.findViewById(R.id.folder_item_count)).setText(
				String.valueOf(folder.imageInfos == null ? 0 : folder.imageInfos.size()));
		ImageView cover = (ImageView) convertView.findViewById(R.id.folder_item_cover);
		if (folder.cover != null) {
			// Tagging the request with the activity lets all of this screen's Picasso requests be
			// paused, resumed or cancelled together by that tag.
			Picasso.with(activity).load(new File(folder.cover.path)).fit().centerCrop().tag(activity).into(cover);
		} else {
			// With no cover, any pending load on this recycled view is cancelled so an earlier
			// folder's cover cannot appear, then the image is cleared.
			Picasso.with(activity).cancelRequest(cover);
			cover.setImageDrawable(null);
		}
		return convertView;
	}
}

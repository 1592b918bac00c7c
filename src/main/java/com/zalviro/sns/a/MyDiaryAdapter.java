/*
 * Shows diary rows from the adapter's own copy of the list: title, body, nickname with the first
 * date, and the first image when its URL is non-empty. setData replaces the whole list and
 * notifies the view.
 */
package com.zalviro.sns.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.topic.DiaryBaseBean;
import com.zalviro.sns.util.ImageLoaderHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日记列表的一行：日记标题、内容、作者和开始日期，有图时显示第一张
 */
public class MyDiaryAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * setData copies the elements, so later changes to the caller's list don't show until setData
	 * is called again.
	 */
	private final List<DiaryBaseBean> items = new ArrayList<DiaryBaseBean>();

	public MyDiaryAdapter(Context context) {
		this.context = context;
	}

	public final void setData(List<DiaryBaseBean> data) {
		items.clear();
		// A null argument leaves the list empty.
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DiaryBaseBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so every field, including the cover's visibility, is set on
		// each call to avoid showing stale values.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_diary, parent, false);
		}
		DiaryBaseBean bean = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_diary_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.tv_diary_content)).setText(bean.getPost());
		// getFirstDate is in seconds and is scaled to milliseconds, so 60 becomes 60000; a new
		// formatter per row uses the default locale and time zone.
		String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(bean.getFirstDate() * 1000L));
		((TextView) convertView.findViewById(R.id.tv_diary_info)).setText(bean.getNickname() + "  " + date);
		ImageView cover = (ImageView) convertView.findViewById(R.id.iv_diary_cover);
		// Checks a null list, then an empty list, then an empty URL, in that order, so get(0)
		// never runs on an empty list.
		boolean hasImage = bean.getImg() != null && bean.getImg().size() > 0
				&& !TextUtils.isEmpty(bean.getImg().get(0).getUrl());
		cover.setVisibility(hasImage ? View.VISIBLE : View.GONE);
		if (hasImage) {
			ImageLoaderHelper.displayImage(bean.getImg().get(0).getUrl(), cover);
		}
		return convertView;
	}
}

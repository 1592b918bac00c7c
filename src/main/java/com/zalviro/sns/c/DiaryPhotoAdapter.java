/*
 * Grid adapter whose getView builds a fresh DiaryPhotoView for every cell, loads the photo URL
 * into it and clears its text when the photo is checked.
 */
package com.zalviro.sns.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.zalviro.sns.a.bean.DiaryPhotoResult.DiaryPhotoBean;
import com.zalviro.sns.v.DiaryPhotoView;

import java.util.List;

/**
 * 日记图片的网格：每格一张图，选中的那张去掉遮罩
 */
public class DiaryPhotoAdapter extends BaseAdapter {
	private final Context context;
	private final List<DiaryPhotoBean> photos;

	public DiaryPhotoAdapter(Context context, List<DiaryPhotoBean> photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public DiaryPhotoBean getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 遮罩只能隐藏不能恢复，所以每次新建
		DiaryPhotoView view = new DiaryPhotoView(context);
		// 80dp converted to pixels: at density 2.0 the cell is 160 px tall.
		int size = (int) (80 * context.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		DiaryPhotoBean bean = getItem(position);
		view.loadImage(bean.getImgurl());
		// Only checked photos are changed; the rest keep DiaryPhotoView's default text.
		if (bean.isChecked()) {
			view.textView.setText("");
		}
		return view;
	}
}

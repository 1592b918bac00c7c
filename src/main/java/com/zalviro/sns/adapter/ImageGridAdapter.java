/*
 * Feeds the publish page's image grid from a copied list of ReleaseBean drafts, showing each local
 * file as a fixed square. An optional "+" cell can follow the images. getItem returns null for
 * that cell, and getView uses the null to draw it. getDescList collects the descriptions in image
 * order.
 */
package com.zalviro.sns.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.a.bean.ReleaseBean;
import com.zalviro.sns.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 发布页的图片格：草稿里的本地图片，可在末尾显示一个“+”格
 */
public class ImageGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<ReleaseBean> images = new ArrayList<ReleaseBean>();
	private boolean showAddButton;

	public ImageGridAdapter(Context context) {
		this.context = context;
	}

	public final void setShowAddButton(boolean show) {
		showAddButton = show;
		notifyDataSetChanged();
	}

	public final void setData(List<ReleaseBean> data) {
		images.clear();
		if (data != null) {
			images.addAll(data);
		}
		notifyDataSetChanged();
	}

	/** 每张图片的描述，按图片顺序，没写的为空串 */
	public final LinkedList<String> getDescList() {
		LinkedList<String> list = new LinkedList<String>();
		for (ReleaseBean bean : images) {
			// A null description becomes an empty string, so the result has exactly one entry per
			// image.
			list.add(bean.getDesc() == null ? "" : bean.getDesc());
		}
		return list;
	}

	@Override
	public int getCount() {
		// Example: with 4 images and the button shown, the count is 5 and position 4 is the "+"
		// cell.
		return images.size() + (showAddButton ? 1 : 0);
	}

	@Override
	public ReleaseBean getItem(int position) {
		return position < images.size() ? images.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 80dp converted to pixels, for example 240px at density 3.
		int size = (int) (80 * context.getResources().getDisplayMetrics().density);
		ReleaseBean bean = getItem(position);
		if (bean == null) {
			// The "+" cell is built fresh on each call, and the instanceof check below never
			// reuses it as an image.
			TextView add = new TextView(context);
			add.setText("+");
			add.setTextSize(30);
			add.setGravity(Gravity.CENTER);
			add.setBackgroundColor(0xFFE0E0E0);
			add.setLayoutParams(new AbsListView.LayoutParams(size, size));
			return add;
		}
		// A recycled "+" cell is a TextView, not an ImageView, so a new ImageView is created in
		// that case.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setBackgroundColor(0xFFE0E0E0);
		ImageLoaderHelper.displayImage("file://" + bean.getUrl(), image);
		return image;
	}
}

/*
 * Feeds the picture picker grid, where cell 0 is a camera cell and later cells show images shifted
 * by one. Position p shows images[p-1]. Two view types keep the camera TextView and the image
 * views in separate recycling pools.
 */
package com.zalviro.sns.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.ImageInfo;
import com.zalviro.sns.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图页的图片网格：第 0 格是拍照，其后是当前文件夹的图片（以页面为 Picasso 的 tag）
 */
public class ImageAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<ImageInfo> images = new ArrayList<ImageInfo>();

	public ImageAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(List<ImageInfo> data) {
		images.clear();
		if (data != null) {
			images.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Adds one cell for the camera, so an empty image list still gives a count of 1.
		return images.size() + 1;
	}

	/** 第 0 格为 null */
	@Override
	public ImageInfo getItem(int position) {
		// Example: position 3 returns images.get(2).
		return position == 0 ? null : images.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each cell is a square one third of the screen width. For example, a width of 1080px
		// gives 360px cells.
		int size = UiUtils.getDisplayMetrics(activity).widthPixels / 3;
		if (position == 0) {
			if (convertView == null) {
				TextView camera = new TextView(activity);
				camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
				camera.setGravity(android.view.Gravity.CENTER);
				camera.setBackgroundColor(0xFF333333);
				camera.setTextColor(Color.WHITE);
				camera.setText(R.string.take_photo_cell);
				convertView = camera;
			}
			return convertView;
		}
		// Because getItemViewType gives image cells their own type, convertView here is either
		// null or an ImageView from an earlier image cell.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(activity);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Resizing to the cell size decodes the file at cell size instead of at full resolution.
		Picasso.with(activity).load(new File(getItem(position).path)).resize(size, size).centerCrop()
				.tag(activity).into(image);
		return image;
	}
}

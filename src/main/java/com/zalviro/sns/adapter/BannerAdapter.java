/*
 * Binds a list of banners, each shown as an image and a title. setData copies the given list, and
 * getView loads the image with a default picture and marks the row at selectedIndex as selected.
 * Clicks pass the row view and its position to the BannerListener.
 */
package com.zalviro.sns.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.BannersBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 裁剪页的横向水印列表：每项为水印图和标题，选中的一项高亮，点击交给 BannerListener
 */
public class BannerAdapter extends BaseAdapter {

	private final Context context;
	private final List<BannersBean.Banner> items = new ArrayList<BannersBean.Banner>();
	private BannerListener listener;
	/**
	 * -1 means no row is selected, because no position equals it.
	 */
	private int selectedIndex = -1;

	public BannerAdapter(Context context) {
		this.context = context;
	}

	public void setListener(BannerListener listener) {
		this.listener = listener;
	}

	public void setData(List<BannersBean.Banner> data) {
		// The data is copied into this adapter's own list, so later edits to the caller's list are
		// not seen. Passing null just empties the list.
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged, so the highlight changes only when the rows are next
	 * bound.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BannersBean.Banner getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.filter_list_item, parent, false);
		}
		BannersBean.Banner banner = getItem(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.banner_image);
		if (!TextUtils.isEmpty(banner.getTagurl())) {
			Picasso.with(context).load(banner.getTagurl()).placeholder(R.drawable.img_default).into(image);
		} else {
			// Cancelling stops an earlier load on this recycled view from finishing later and
			// replacing the default image.
			Picasso.with(context).cancelRequest(image);
			image.setImageResource(R.drawable.img_default);
		}
		((TextView) convertView.findViewById(R.id.banner_title)).setText(banner.getTagtitle());
		convertView.setSelected(position == selectedIndex);
		// A new listener is set on every bind so that it captures this row's position. The field
		// listener is read only at click time, so a listener set later still receives clicks.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		return convertView;
	}
}

/*
 * On click, dismisses the dialog, records the banner as the activity's selection, highlights its
 * position in the banner adapter, and starts a WatermarkLoader on a new thread.
 */
package com.zalviro.sns.a;

import android.view.View;

import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.dialog.PopupDialog;

/**
 * 水印弹窗里点“使用”：选中这个水印，关弹窗，在后台取水印图加到图片上
 */
final class BannerLabelListener implements View.OnClickListener {

	private final CropPicActivity activity;
	private final int position;
	private final BannersBean.Banner banner;
	private final PopupDialog dialog;
	private final View itemView;

	BannerLabelListener(CropPicActivity activity, int position, BannersBean.Banner banner,
			PopupDialog dialog, View itemView) {
		this.activity = activity;
		this.position = position;
		this.banner = banner;
		this.dialog = dialog;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.selectedBanner = banner;
		// Setting the index alone does not redraw the list; notifyDataSetChanged makes the new
		// highlight appear.
		activity.bannerAdapter.setSelectedIndex(position);
		activity.bannerAdapter.notifyDataSetChanged();
		// Runs off the main thread, and a new thread starts on each click; the selection fields
		// are assigned on the main thread before it starts.
		new Thread(new WatermarkLoader(activity)).start();
	}
}

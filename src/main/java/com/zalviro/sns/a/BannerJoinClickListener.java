/*
 * On click, dismisses the dialog, marks the item view selected, hands the banner back to the
 * caller as the "data" extra with RESULT_OK, and then finishes the page.
 */
package com.zalviro.sns.a;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.dialog.PopupDialog;

/**
 * 选用这个水印：标为选中，把它作为结果 "data" 交回裁剪页
 */
final class BannerJoinClickListener implements View.OnClickListener {

	private final FilterLoadMoreActivity activity;
	private final View itemView;
	private final BannersBean.Banner banner;
	private final PopupDialog dialog;

	BannerJoinClickListener(FilterLoadMoreActivity activity, View itemView, BannersBean.Banner banner,
			PopupDialog dialog) {
		this.activity = activity;
		this.itemView = itemView;
		this.banner = banner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		itemView.setSelected(true);
		// The result is set before finish() so that the calling activity receives it in
		// onActivityResult.
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", banner));
		activity.finish();
	}
}

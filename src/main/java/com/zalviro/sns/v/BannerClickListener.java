/*
 * Opens the screen that matches a notice banner's type string: "1" opens a tag feed, "6" a topic
 * detail and "3" a post's reply list, each started through ActivityIntents.startPreview. Any other
 * type does nothing.
 */
package com.zalviro.sns.v;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.util.ActivityIntents;

/**
 * 点公告里的一条：按 type 打开 1 标签动态、6 话题详情、3 帖子回复
 */
final class BannerClickListener implements View.OnClickListener {
	private final NoticeView view;
	private final BannersBean.Banner banner;

	BannerClickListener(NoticeView view, BannersBean.Banner banner) {
		this.view = view;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		Context context = view.context;
		Intent i = null;
		// Comparing from the literal side means a null type falls through without throwing.
		if ("1".equals(banner.getType())) {
			// The parsed type is always 1 here; a non-numeric tag id throws NumberFormatException.
			i = TagNoteListActivity.createTagIntent(context, Integer.parseInt(banner.getTagid()), 0,
					Integer.parseInt(banner.getType()), "");
		} else if ("6".equals(banner.getType())) {
			i = TzDetailActivity.createIntent(context, Integer.parseInt(banner.getTagid()), 0, banner.getTagtitle());
		} else if ("3".equals(banner.getType())) {
			// The thread id must be numeric, or parseInt throws.
			i = ReplyListActivity.createIntent(context, Integer.parseInt(banner.getTid()), 1);
		}
		if (i != null) {
			ActivityIntents.startPreview(context, i);
		}
	}
}

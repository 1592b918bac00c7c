/*
 * Click handler for one banner page built by BannerPagerAdapter. It builds an Intent from the
 * banner's type and ids, using the adapter's context and sourceType, and hands it to
 * ActivityIntents.startPreview.
 */
package com.zalviro.sns.adapter;

import android.content.Intent;
import android.view.View;

import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.util.ActivityIntents;

final class BannerClickListener implements View.OnClickListener {
	final BannerPagerAdapter pager;
	final BannersBean.Banner banner;
	
	BannerClickListener(BannerPagerAdapter pager, BannersBean.Banner banner) {
		this.pager = pager;
		this.banner = banner;
	}
	
	// Banner type picks the target screen: 1 tag notes, 6 topic detail, 3 reply list
	@Override
	public final void onClick(View v) {
		// For any type other than 1, 6 or 3, i stays null and startPreview is called with null.
		Intent i = null;
		// Ids go through Integer.parseInt, so a tagid or tid that is not a plain integer throws
		// NumberFormatException here; type 1 also passes its own parsed type, 1, on.
		if ("1".equals(banner.getType())) {
			i = TagNoteListActivity.createTagIntent(pager.context,
					Integer.parseInt(banner.getTagid()),
					pager.sourceType,
					Integer.parseInt(banner.getType()), "");
		} else if ("6".equals(banner.getType())) {
			i = TzDetailActivity.createIntent(pager.context,
					Integer.parseInt(banner.getTagid()),
					pager.sourceType,
					banner.getTagtitle());
		} else if ("3".equals(banner.getType())) {
			i = ReplyListActivity.createIntent(pager.context, Integer.parseInt(banner.getTid()), 1);
		}
		ActivityIntents.startPreview(pager.context, i);
	}
}

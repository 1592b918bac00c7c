/*
 * Opens the profile screen of the user in a search result when clicked. The uid string goes
 * through Integer.parseInt, so a non-numeric or out-of-range uid throws NumberFormatException from
 * the click handler.
 */
package com.zalviro.sns.view;

import android.content.Intent;
import android.view.View;

import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.bean.SearchTBean;
import com.zalviro.sns.util.ActivityIntents;

final class SearchProfileClickListener implements View.OnClickListener {
	final CustomImageView imageView;
	private SearchTBean searchBean;
	
	public SearchProfileClickListener(CustomImageView imageView, SearchTBean searchBean) {
		this.imageView = imageView;
		this.searchBean = searchBean;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = MyProfileActivity.createIntent(this.imageView.context, Integer.parseInt(searchBean.getUid()));
		ActivityIntents.startPreview(imageView.context, intent);
	}
}

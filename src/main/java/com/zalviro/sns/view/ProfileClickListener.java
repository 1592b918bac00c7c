/*
 * Opens a page for a clicked entry of a HorizontalScrollListView. The view's tag must be a
 * MyProfileBean. An address of exactly "more" opens CommunTalentActivity; any other entry opens
 * that user's profile by uid.
 */
package com.zalviro.sns.view;

import android.content.Intent;
import android.view.View;

import com.zalviro.sns.activity.CommunTalentActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.util.ActivityIntents;

final class ProfileClickListener implements View.OnClickListener {
	ProfileClickListener(HorizontalScrollListView scrollListView) {
		this.scrollListView = scrollListView;
	}

	public void onClick(View v) {
		MyProfileBean profileBean = (MyProfileBean) v
				.getTag();
		// Calling equals on the literal accepts a null address, which then takes the profile
		// branch.
		if ("more".equals(profileBean.getAddress())) {
			ActivityIntents.startPreview(
					scrollListView.getContext(), new Intent(scrollListView.context,
							CommunTalentActivity.class));
		} else {
			ActivityIntents.startPreview(
					scrollListView.getContext(), MyProfileActivity.newIntent(
							scrollListView.context, profileBean.getUid()));
		}
	}

	final HorizontalScrollListView scrollListView;
}

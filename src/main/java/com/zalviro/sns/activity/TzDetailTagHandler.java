/*
 * Fills the detail header from the TagBean carried in msg.obj. The cover image loads only when the
 * tag URL is non-empty. The title appears with a leading "#" in the header and plain in the action
 * bar, and the description is set as given.
 */
package com.zalviro.sns.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalviro.sns.activity.bean.TagListBean.TagBean;
import com.zalviro.sns.util.ImageLoaderHelper;

final class TzDetailTagHandler extends Handler {
	final TzDetailActivity activity;

	TzDetailTagHandler(TzDetailActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {

		TagBean tagInfo = (TagBean) msg.obj;

		if (!TextUtils.isEmpty(tagInfo.getTagurl())) {
			ImageLoaderHelper.displayImage(tagInfo.getTagurl(),
					activity.coverImage);
		}

		activity.titleView.setText("#" + tagInfo.getTagtitle());
		activity.descView.setText(tagInfo.getTagdesc());

		activity.customActionBar.setTitle(tagInfo.getTagtitle());
	}
}

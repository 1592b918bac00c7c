/*
 * Pauses Picasso requests tagged with the activity during a fling and resumes them on idle or
 * touch scrolling.
 */
package com.zalviro.sns.a;

import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

/**
 * 快速滑动图片网格时暂停加载缩略图
 */
final class ImageScrollListener implements AbsListView.OnScrollListener {

	private final CustomPictureActivity activity;

	ImageScrollListener(CustomPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			// Only requests tagged with this activity are paused; requests without that tag keep
			// loading.
			Picasso.with(activity).pauseTag(activity);
		} else {
			Picasso.with(activity).resumeTag(activity);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
